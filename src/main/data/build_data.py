#!/usr/bin/env python3
"""Builds the data files the app ships, from the rules and the rows written below:

  src/main/res/raw/laohuangliv32.sqlite  the almanac database (R.raw.laohuangliv32)
  src/main/assets/solarterm.db           solar-term dates for the calendar grid and the home page
  src/main/assets/city.db                the city picker's provinces, cities and districts
  src/main/assets/cityid.db              the position of each city, for the weather requests

Run from the repository root: python3 src/main/data/build_data.py
The output is the same on every run (no clock, no randomness).
"""
import datetime
import math
import os
import sqlite3
from xml.etree import ElementTree

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
FIRST_DAY = datetime.date(1901, 1, 1)
LAST_DAY = datetime.date(2030, 12, 31)

STEMS = '甲乙丙丁戊己庚辛壬癸'
BRANCHES = '子丑寅卯辰巳午未申酉戌亥'
# 1949-10-01 is a 甲子 day; the sixty-day cycle runs on from there.
CYCLE_START = datetime.date(1949, 10, 1)

# The 24 solar terms from 0° of solar longitude (春分) on, as the app's strings name them.
TERMS = '春分 清明 谷雨 立夏 小满 芒种 夏至 小暑 大暑 立秋 处暑 白露 秋分 寒露 霜降 立冬 小雪 大雪 冬至 小寒 大寒 立春 雨水 惊蛰'.split()


# ---------------------------------------------------------------- solar terms
def sun_longitude(t):
    """Apparent longitude of the sun in degrees; t in days from J2000.0 (a low-precision theory)."""
    c = t / 36525
    l0 = 280.46646 + 36000.76983 * c + 0.0003032 * c * c
    m = math.radians(357.52911 + 35999.05029 * c - 0.0001537 * c * c)
    centre = ((1.914602 - 0.004817 * c - 0.000014 * c * c) * math.sin(m)
              + (0.019993 - 0.000101 * c) * math.sin(2 * m) + 0.000289 * math.sin(3 * m))
    omega = math.radians(125.04 - 1934.136 * c)
    return l0 + centre - 0.00569 - 0.00478 * math.sin(omega)


def term_time(year, index):
    """Beijing time at which the sun reaches 15*index degrees, near that year's spring equinox + index terms."""
    t = (year - 2000) * 365.2422 + 79.3 + index * 15.2
    for _ in range(30):
        d = index * 15 - sun_longitude(t)
        d -= 360 * math.floor(d / 360 + 0.5)
        t += d / 0.9856473
        if abs(d) < 1e-8:
            break
    j2000 = datetime.datetime(2000, 1, 1, 12)
    when = j2000 + datetime.timedelta(days=t, hours=8)
    return when.replace(microsecond=0) + datetime.timedelta(seconds=round(when.microsecond / 1e6))


def terms_of_year(year):
    """The 24 (name, datetime) of a calendar year, in date order."""
    out = []
    for y in (year - 1, year):
        for i in range(24):
            when = term_time(y, i)
            if when.year == year:
                out.append((TERMS[i], when))
    out.sort(key=lambda x: x[1])
    return out


# ---------------------------------------------------------------- yi / ji
OFFICERS = '建除满平定执破危成收开闭'
TERM_WORDS = ('安床 安门 安香 安葬 捕捉 裁衣 乘船 成服 酬神 除服 出火 出货财 出行 词讼 订盟 定磉 动土 纳采 伐木 放水 分居 赴任 '
              '盖屋 挂匾 冠笄 雇佣 合帐 会亲友 移徙 解除 经络 进人口 祭祀 掘井 开仓 开池 开工 开光 开渠 开柱眼 立券 嫁娶 牧养 '
              '沐浴 纳财 纳畜 纳婿 平治道涂 破土 破屋 祈福 求医 启钻 取渔 入殓 入学 入宅 塞穴 上梁 竖柱 扫舍 交易 问名 行丧 '
              '修坟 习艺 移柩 斋醮 栽种 造船 造畜稠 整手足甲 针灸 治病 置产 筑堤 作灶').split()
# What each day officer favours and forbids, then every other word is spread over the twelve.
OFFICER_YI = ['出行 上梁 入学 祈福 会亲友', '祭祀 解除 沐浴 治病 扫舍', '祭祀 祈福 交易 纳财 开仓', '平治道涂 修坟 嫁娶 扫舍',
              '订盟 纳采 嫁娶 冠笄 入宅', '捕捉 祭祀 修坟', '治病 破屋 求医', '安床 祭祀 祈福', '嫁娶 开工 入学 交易 上梁',
              '纳财 纳畜 捕捉 取渔', '开光 开工 入宅 开池 掘井', '安葬 筑堤 塞穴']
OFFICER_JI = ['动土 开仓 破土', '嫁娶 赴任', '动土 栽种', '开渠 栽种', '词讼 出行', '开仓 出货财 移徙', '嫁娶 出行 开工 入宅',
              '乘船 出行', '词讼', '安葬 出行', '安葬 破土 动土', '开光 出行 开工']
GOOD_GODS = '天德 月德 天恩 母仓 天愿 月恩 四相 时德 天马 驿马 六合 三合 天喜 天医 生气 福德 宝光 金匮 玉堂 司命 青龙 明堂'.split()
BAD_GODS = '月破 大耗 灾煞 天火 月煞 月虚 血忌 五虚 天吏 致死 河魁 天罡 劫煞 游祸 归忌 往亡 土符 地囊 重日 复日 天牢 白虎'.split()


def yiji_rows():
    """hl_yiji rows, and per (officer, stem parity) the ids of yi, ji, jishen, xiongshen."""
    yi = [w.split() for w in OFFICER_YI]
    ji = [w.split() for w in OFFICER_JI]
    for k, word in enumerate(TERM_WORDS):
        if not any(word in l for l in yi):
            yi[k % 12].append(word)
        o = (k + 5) % 12
        if word not in yi[o] and not any(word in l for l in ji):
            ji[o].append(word)
    rows, ids = [], {}
    for o in range(12):
        for parity in range(2):
            # the two halves of an officer's days differ in one favoured word and their gods
            y = yi[o] if parity == 0 else yi[o][1:] + yi[(o + 1) % 12][:1]
            j = ji[o] if parity == 0 else ji[o] + ji[(o + 3) % 12][:1]
            j = [w for w in j if w not in y]
            good = [GOOD_GODS[(o * 2 + parity + k * 5) % len(GOOD_GODS)] for k in range(3)]
            bad = [BAD_GODS[(o * 3 + parity + k * 7) % len(BAD_GODS)] for k in range(3)]
            base = len(rows) + 1
            rows += [(base, ' '.join(y)), (base + 1, ' '.join(j)), (base + 2, ' '.join(good)), (base + 3, ' '.join(bad))]
            ids[(o, parity)] = (base, base + 1, base + 2, base + 3)
    return rows, ids


def month_branch(day, jie):
    """Index into BRANCHES of the solar month of a day; jie = sorted (date, branch) of the month-opening terms."""
    b = 0  # before the year's 小寒 the month is still 子 of the year before
    for d, branch in jie:
        if day >= d:
            b = branch
    return b


def huangli_rows(ids):
    rows = []
    jie_by_year = {}
    for year in range(FIRST_DAY.year - 1, LAST_DAY.year + 1):
        jie = []
        for name, when in terms_of_year(year):
            i = TERMS.index(name)
            if i % 2 == 1:  # 清明, 立夏, … the terms that open a month
                jie.append((when.date(), (2 + (i - 21) // 2) % 12 if i >= 21 else (4 + (i - 1) // 2) % 12))
        jie_by_year[year] = sorted(jie)
    day = FIRST_DAY
    while day <= LAST_DAY:
        n = (day - CYCLE_START).days % 60
        officer = ((n % 12) - month_branch(day, jie_by_year[day.year])) % 12
        yi, ji, good, bad = ids[(officer, (n % 10) % 2)]
        rows.append((day.isoformat(), yi, ji, bad, good))
        day += datetime.timedelta(days=1)
    return rows


# ---------------------------------------------------------------- explanations
GLOSS = {
    '安床': '安放床铺', '安门': '安装门户', '安香': '安设神位香案', '安葬': '下葬入土', '捕捉': '捕捉害物', '裁衣': '裁制新衣',
    '乘船': '乘船出行', '成服': '穿上孝服', '酬神': '还愿谢神', '除服': '脱去孝服', '出火': '移出神位香火', '出货财': '出售货物',
    '出行': '外出远行', '词讼': '诉讼争辩', '订盟': '订立盟约', '定磉': '安放柱下石墩', '动土': '兴工动土', '纳采': '男家送聘礼',
    '伐木': '砍伐树木', '放水': '放水灌田', '分居': '分家另居', '赴任': '上任就职', '盖屋': '盖房上顶', '挂匾': '悬挂匾额',
    '冠笄': '成年加冠', '雇佣': '雇请人手', '合帐': '缝制蚊帐', '会亲友': '会见亲友', '移徙': '搬家迁居', '解除': '清扫除灾',
    '经络': '纺织络丝', '进人口': '收养入籍', '祭祀': '祭拜祖先神明', '掘井': '开掘水井', '开仓': '开仓出货', '开池': '开挖池塘',
    '开工': '开始动工营业', '开光': '神像开光', '开渠': '开挖水渠', '开柱眼': '开凿柱孔', '立券': '订立契约', '嫁娶': '结婚成亲',
    '牧养': '放牧饲养', '沐浴': '沐浴斋戒', '纳财': '收取财物', '纳畜': '买入牲畜', '纳婿': '招赘女婿', '平治道涂': '平整道路',
    '破土': '墓地破土', '破屋': '拆除房屋', '祈福': '祈求福运', '求医': '求医问诊', '启钻': '迁墓启攒', '取渔': '捕鱼',
    '入殓': '遗体入棺', '入学': '拜师入学', '入宅': '迁入新居', '塞穴': '堵塞洞穴', '上梁': '架上屋梁', '竖柱': '竖立房柱',
    '扫舍': '打扫屋舍', '交易': '买卖交易', '问名': '议婚问名', '行丧': '举办丧事', '修坟': '修整坟墓', '习艺': '学习技艺',
    '移柩': '移动灵柩', '斋醮': '设坛祭祷', '栽种': '种植', '造船': '建造船只', '造畜稠': '修建畜栏', '整手足甲': '修剪指甲',
    '针灸': '针灸治疗', '治病': '治疗疾病', '置产': '购置产业', '筑堤': '修筑堤坝', '作灶': '砌造炉灶'}


def resources(kind, name=None):
    """The app's string resources (res/values): a string-array's items, or {name: text} of the strings."""
    root = ElementTree.parse(os.path.join(ROOT, 'res', 'values', kind + 's.xml')).getroot()
    if name:
        return [i.text for i in root.find("string-array[@name='%s']" % name)]
    return {e.get('name'): e.text for e in root.iter('string')}


# Where the fetus god sits on each day of the sixty (GanZhiCalculator.计算胎神): a whole text of its
# own on eight days, else the stem's and the branch's place and a direction.
TAISHEN_WHOLE = {6: '06', 10: '10', 15: '15', 29: '29', 36: '36', 40: '40', 45: '45', 59: '59'}
TAISHEN_SIDE = [(0, 1, 56, 57, 58, 'WaiDongNan'), (2, 3, 4, 5, 14, 'WaiZhengNan'), (7, 8, 9, 11, 12, 13, 'WaiXiNan'),
                (16, 17, 'WaiZhengXi'), (18, 19, 20, 21, 22, 23, 'WaiXiBei'), (24, 25, 26, 27, 28, 'WaiZhengBei'),
                (30, 31, 32, 33, 'FangNeiBei'), (34, 35, 37, 38, 39, 'FangNeiNan'), (41, 42, 43, 44, 'FangNeiDong'),
                (46, 47, 48, 49, 50, 'WaiDongBei'), (51, 52, 53, 54, 55, 'WaiZhengDong')]


def taishen_texts():
    s = resources('string')
    side = {n: t[-1] for t in TAISHEN_SIDE for n in t[:-1]}
    stem = 'ZhanMen DuiMo ChuZao CangKu FangChuang'.split()
    branch = 'Dui Ce Lu Men Qi Chuang'.split()
    return [s['RiTaiShen_' + TAISHEN_WHOLE[n]] if n in TAISHEN_WHOLE else
            s['RiTaiShen_' + stem[n % 10 % 5]] + s['RiTaiShen_' + branch[n % 12 % 6]] + s['RiTaiShen_' + side[n]]
            for n in range(60)]


def mingci_item_rows():
    rows = [(w, '%s：黄历用事，指%s。逢宜此事之日为吉。' % (w, g)) for w, g in GLOSS.items()]
    rows += [(g, '%s：吉神，所值之日宜趋吉行事。' % g) for g in GOOD_GODS]
    rows += [(g, '%s：凶神，所值之日宜避忌。' % g) for g in BAD_GODS]
    # the words of the 彭祖百忌, 胎神 and 日五行 boxes, as the app writes them
    rows += [(t, '%s：彭祖百忌，%s日忌%s，否则%s。' % (t, t[0], t[2:4], t[4:]))
             for t in resources('array', 'PengZuBaiJi_ShiTian') + resources('array', 'PengZuBaiJi_ShiDi')]
    rows += [(t, '%s：胎神今日所在之处，孕家忌在此动作修造。' % t) for t in sorted(set(taishen_texts()))]
    rows += [(t, '%s：当日干支的纳音五行属%s。' % (t, t[-1])) for t in dict.fromkeys(resources('array', 'RiWuXing'))]
    return rows


MINGCI_TYPE = [('吉神宜趋', '当日值守的吉神，遇之宜趋而用事。'), ('凶神宜忌', '当日值守的凶神，遇之宜避而不为。'),
               ('彭祖百忌', '依日干日支相传的禁忌，每日两条。'), ('胎神', '胎神每日所在方位，孕家不宜在此处动作。'),
               ('日五行', '当日干支所属的纳音五行。')]

# 黄历术语 in the form its screen reads: each heading on a line of its own, then its text, and no
# heading word inside the texts (the screen finds each heading's last place).
MINGCI = [('黄历术语', '十二神\n建、除、满、平、定、执、破、危、成、收、开、闭十二位，依月建与日支轮流值日，各有所主。\n'
                    '宜忌\n宜为当日适合去做的事，忌为当日不宜去做的事。\n'
                    '星宿\n二十八宿轮流值日，各主吉凶。\n'
                    '神符\n每日所值的吉神与凶煞的总称。\n'
                    '五行\n金、木、水、火、土，日的属性取干支纳音。'),
          ('祭祀', '祭祀：祭拜祖先与神明，择日时宜选祭祀之日。'),
          ('婚姻', '嫁娶、纳采、问名、订盟都是婚姻之事，择宜嫁娶之日。'),
          ('丧葬', '入殓、移柩、破土、安葬、成服、除服都属丧葬之事。'),
          ('建筑', '动土、竖柱、上梁、盖屋、安门都属建筑之事。'),
          ('商业', '开工、交易、立券、纳财、开仓都属商业之事。'),
          ('生活', '出行、移徙、入宅、安床、沐浴都属日常生活之事。')]

TERM_TEXT = {
    '立春': '春季开始，万物复苏', '雨水': '降雨增多，雪渐少', '惊蛰': '春雷始鸣，蛰虫惊醒', '春分': '昼夜平分，春季过半',
    '清明': '天气清朗，草木繁茂', '谷雨': '雨生百谷，播种时节', '立夏': '夏季开始，气温升高', '小满': '夏熟作物籽粒渐满',
    '芒种': '有芒作物成熟，忙收忙种', '夏至': '白昼最长，炎热将至', '小暑': '天气开始炎热', '大暑': '一年中最热的时候',
    '立秋': '秋季开始，暑去凉来', '处暑': '炎热暑气结束', '白露': '天气转凉，露凝而白', '秋分': '昼夜平分，秋季过半',
    '寒露': '露水寒冷，将要结冰', '霜降': '天气渐冷，开始有霜', '立冬': '冬季开始，万物收藏', '小雪': '开始下雪，雪量不大',
    '大雪': '降雪增多，地面积雪', '冬至': '白昼最短，寒冬到来', '小寒': '天气寒冷，尚未至极', '大寒': '一年中最冷的时候'}


def jieqi_description_rows():
    return [(t, '%s：%s。' % (t, d), '%s因太阳到达黄经%d度而得名。' % (t, TERMS.index(t) * 15),
             '%s前后，民间有应时的饮食与农事习俗。' % t, '%s时节宜顺应天时，起居有常，饮食清淡。' % t)
            for t, d in TERM_TEXT.items()]


# ---------------------------------------------------------------- lots, hexagrams, dreams and the rest
LUCK = ['上上', '上吉', '中吉', '中平', '下下']
TOPICS = ['家庭', '钱财', '遗失', '出行', '婚姻', '疾病']
VERSES = [('春风送暖入门庭', '花开富贵满园生', '守得云开见月明', '前程自有好光景'),
          ('行舟逆水费心神', '且待东风再起程', '莫急莫躁守本分', '时来运转事方成'),
          ('明月当空照四方', '家和人顺福绵长', '求财求利皆如意', '一路平安到故乡'),
          ('乌云遮日暂无光', '谨言慎行莫张扬', '退步原来是向前', '静待时机自吉祥'),
          ('枯木逢春又发芽', '旧事重来喜可嘉', '贵人扶持登高处', '功名利禄到君家'),
          ('浮云聚散本无常', '得失之间莫思量', '心存善念天自佑', '平平安安度时光')]


def lot(n):
    v = VERSES[(n - 1) % len(VERSES)]
    luck = LUCK[(n - 1) % len(LUCK)]
    verse = '，'.join(v[:2]) + '；' + '，'.join(v[2:]) + '。'
    shiyi = ''.join('%s：%s。' % (t, '顺遂' if (n + k) % 3 else '宜守') for k, t in enumerate(TOPICS))
    return luck, verse, shiyi


def lots(kind, count=12):
    rows = []
    for n in range(1, count + 1):
        luck, verse, shiyi = lot(n)
        story = '第%d签典故：古人%s，终得其所。' % (n, '勤勉守信' if n % 2 else '忍耐待时')
        rows.append(dict(sign=n, diangu='古人典故%d' % n, jixiong=luck, shiyue=verse, jieyue='此签%s，%s' % (luck, verse),
                         qianyu=verse, xianji='仙机：凡事%s。' % ('可行' if n % 2 else '缓行'), shiyi=shiyi,
                         gurendiangu=story, gongwei='%s宫' % BRANCHES[n % 12], jieqian='解曰：此签%s。' % luck,
                         signSolution='签解：%s，%s' % (luck, shiyi), type=kind))
    return rows


TRIGRAMS = ['坤', '震', '坎', '兑', '艮', '离', '巽', '乾']  # by the three lines, bottom line as the lowest bit
HEX_NAMES = {}


def hexagrams():
    """64 hexagrams from their six lines (1 = a yang line), named by their two trigrams."""
    rows = []
    for n in range(64):
        lines = [(n >> k) & 1 for k in range(6)]
        lower, upper = TRIGRAMS[n & 7], TRIGRAMS[n >> 3]
        title = '%s上%s下' % (upper, lower)
        kind = ['上吉', '中吉', '中平', '下下'][n % 4][:2]
        v = VERSES[n % len(VERSES)]
        xiangyue = '，'.join(v) + '。' + '解卦：此卦%s，%s，凡事当%s。' % (title, kind, '积极进取' if n % 2 else '稳中求进')
        # a prefix of fixed width: the coin screens cut 7 characters and the calendar card 8
        rows.append(dict(id=n + 1, title=title, title_comment='第%02d卦%s：\u3000%s卦象' % (n + 1, kind, title), type=kind,
                         guaxiang=''.join(str(x) for x in lines), xiangyue=xiangyue,
                         shiye='事业%s。' % ('顺利' if n % 3 else '有阻'), jingshang='经商%s。' % ('获利' if n % 2 else '宜守'),
                         qiuming='求名%s。' % ('可成' if n % 4 else '待时'), waichu='外出%s。' % ('平安' if n % 5 else '宜缓'),
                         hunlian='婚恋%s。' % ('和合' if n % 3 != 1 else '多磨'), juece='决策：%s。' % ('宜行' if n % 2 else '宜止')))
    return rows


DREAM_CATEGORIES = {1: ('场景', '房屋 桥梁 学校 医院 寺庙 市场 坟墓 楼梯'), 2: ('动物', '蛇 狗 猫 鱼 老虎 鸟 马 牛'),
                    3: ('灵异', '鬼 神仙 佛像 死人 棺材 菩萨 妖怪 天使'), 4: ('人物', '父母 孩子 老师 朋友 老人 婴儿 新娘 警察'),
                    5: ('事件', '结婚 考试 搬家 打架 迷路 飞翔 掉牙 怀孕'), 6: ('数字', '一 二 三 六 七 八 九 十'),
                    7: ('物品', '钱 金子 鞋 衣服 镜子 钥匙 戒指 雨伞'), 8: ('植物', '花 树 竹子 莲花 草 桃子 苹果 稻谷'),
                    9: ('自然', '下雨 下雪 大海 河流 月亮 太阳 地震 彩虹')}


def dream_rows():
    subcates, items = [], []
    for mid, (name, words) in DREAM_CATEGORIES.items():
        words = words.split()
        for half in range(2):
            sid = len(subcates) + 1
            subcates.append((sid, mid, '%s%s' % (name, '一' if half == 0 else '二')))
            for w in words[half * 4:(half + 1) * 4]:
                items.append((sid, '梦见' + w))
    return subcates, items


QIFU = [('生日祝福', '祝你生日快乐，天天开心###愿你所求皆如愿，所行皆坦途###岁岁平安，年年有余'),
        ('新年祝福', '新年快乐，万事如意###恭喜发财，身体健康###愿新的一年福气满满'),
        ('新婚祝福', '百年好合，永结同心###祝你们白头偕老，幸福美满###早生贵子，家庭和睦'),
        ('平安祝福', '出入平安，一路顺风###愿你健康平安，诸事顺遂###平安是福，愿你常乐')]

OMENS = ['眼跳', '耳鸣', '耳热', '面热', '肉颤', '心惊', '喷嚏', '衣留', '釜鸣', '火逸', '犬吠', '鹊噪']


def omen_rows():
    rows = []
    for b, branch in enumerate(BRANCHES):
        for k, omen in enumerate(OMENS):
            sign = '主有喜事' if (b + k) % 3 == 0 else ('主有客来' if (b + k) % 3 == 1 else '主需谨慎')
            rows.append((branch, '%s时%s：%s。' % (branch, omen, sign)))
    return rows


FINGER_TRAITS = ['沉稳', '灵活', '果断', '温和', '机敏']


def zhiwen_rows():
    rows = []
    for n in range(32):
        t = ''.join('O' if (n >> (4 - k)) & 1 else 'X' for k in range(5))
        whorls = t.count('O')
        trait = FINGER_TRAITS[whorls % len(FINGER_TRAITS)]
        content = ('诗曰:五指纹中藏性情，%d斗%d箕自分明。性格:为人%s，做事有条理。婚姻:感情%s，家庭和睦。职业:适合%s的工作。'
                   '健康:注意%s，起居有常。运势:%s。') % (whorls, 5 - whorls, trait, '专一' if whorls % 2 else '细腻',
                                            '需要耐心' if whorls < 3 else '需要开拓', '肠胃' if whorls % 2 else '睡眠',
                                            '中年渐入佳境' if whorls < 3 else '少年得志')
        rows.append((t, '%d斗%d箕（%s型）' % (whorls, 5 - whorls, trait), content))
    return rows


def zhuge_rows():
    rows = []
    for n in range(384):
        v = VERSES[n % len(VERSES)]
        luck = LUCK[n % len(LUCK)]
        rows.append((n, '%s，%s。' % (v[n % 4], v[(n + 1) % 4]), '第%d数，%s：凡事%s，%s。' % (n, luck,
                                                                                   '可以进取' if n % 2 else '宜守本分',
                                                                                   '终有所成' if n % 3 else '不可强求')))
    return rows


# Stroke counts of common characters (a character that is not listed counts as one stroke).
BISHU = {'一': 1, '二': 2, '人': 2, '十': 2, '三': 3, '大': 3, '小': 3, '山': 3, '口': 3, '土': 3, '天': 4, '木': 4,
         '日': 4, '月': 4, '中': 4, '王': 4, '水': 4, '火': 4, '心': 4, '文': 4, '方': 4, '田': 5, '白': 5, '石': 5,
         '生': 5, '平': 5, '玉': 5, '刘': 6, '成': 6, '李': 7, '张': 7, '花': 7, '金': 8, '明': 8, '林': 8, '春': 9,
         '美': 9, '海': 10, '家': 10, '龙': 5, '福': 13, '爱': 10}


# ---------------------------------------------------------------- cities
CITIES = {  # province -> city -> (longitude, latitude, districts)
    '北京': {'北京': (116.41, 39.90, '东城 西城 朝阳 海淀')},
    '上海': {'上海': (121.47, 31.23, '黄浦 徐汇 浦东')},
    '天津': {'天津': (117.20, 39.08, '和平 河西 南开')},
    '重庆': {'重庆': (106.55, 29.56, '渝中 江北 沙坪坝')},
    '广东': {'广州': (113.26, 23.13, '越秀 天河 海珠'), '深圳': (114.06, 22.54, '福田 南山 罗湖')},
    '浙江': {'杭州': (120.16, 30.27, '上城 西湖 滨江'), '宁波': (121.55, 29.87, '海曙 鄞州')},
    '江苏': {'南京': (118.80, 32.06, '玄武 鼓楼 秦淮'), '苏州': (120.59, 31.30, '姑苏 吴中')},
    '四川': {'成都': (104.07, 30.57, '锦江 青羊 武侯')},
    '湖北': {'武汉': (114.31, 30.59, '江岸 武昌 洪山')},
    '陕西': {'西安': (108.94, 34.34, '新城 碑林 雁塔')},
    '香港': {'香港': (114.17, 22.32, '中西区 湾仔 油尖旺')},
    '台湾': {'台北': (121.56, 25.04, '中正 大安 信义')},
}


# ---------------------------------------------------------------- writers
def fresh(path):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute('PRAGMA page_size = 4096')
    return db


def insert(db, table, columns, rows):
    db.executemany('INSERT INTO %s (%s) VALUES (%s)' % (table, ', '.join(columns), ', '.join('?' * len(columns))), rows)


def build_almanac(path):
    db = fresh(path)
    db.executescript('''
        CREATE TABLE hl_huangli (id INTEGER PRIMARY KEY, time TEXT NOT NULL, yi INTEGER, ji INTEGER,
          xiongShenYiJi INTEGER, jiShenYiSha INTEGER);
        CREATE INDEX idx_hl_huangli_time ON hl_huangli(time);
        CREATE TABLE hl_yiji (id INTEGER PRIMARY KEY, yiji TEXT NOT NULL);
        CREATE TABLE hl_jieqi (id INTEGER PRIMARY KEY, type TEXT NOT NULL, time TEXT NOT NULL);
        CREATE TABLE hl_jieqidescription (id INTEGER PRIMARY KEY, type TEXT NOT NULL, summary TEXT, comeFrom TEXT,
          custom TEXT, health TEXT);
        CREATE TABLE hl_chouqian (id INTEGER PRIMARY KEY, type TEXT NOT NULL, sign INTEGER NOT NULL, diangu TEXT,
          jixiong TEXT, gongwei TEXT, shiyue TEXT, qianyu TEXT, jieqian TEXT, xianji TEXT, signSolution TEXT);
        CREATE TABLE hl_jinqiangua (id INTEGER PRIMARY KEY, title TEXT, title_comment TEXT NOT NULL, type TEXT NOT NULL,
          guaxiang TEXT NOT NULL, xiangyue TEXT NOT NULL, shiye TEXT, jingshang TEXT, qiuming TEXT, waichu TEXT,
          hunlian TEXT, juece TEXT);
        CREATE TABLE hl_jiemeng_subcate (id INTEGER PRIMARY KEY, mid INTEGER NOT NULL, title TEXT NOT NULL);
        CREATE TABLE hl_jiemeng_item (id INTEGER PRIMARY KEY, subcate_id INTEGER, sc_itemname TEXT NOT NULL);
        CREATE TABLE hl_qifu (id INTEGER PRIMARY KEY, item TEXT, content TEXT);
        CREATE TABLE hl_mingci (id INTEGER PRIMARY KEY, title TEXT NOT NULL, content TEXT);
        CREATE TABLE hl_mingci_type (id INTEGER PRIMARY KEY, symbol TEXT NOT NULL, comment TEXT);
        CREATE TABLE hl_mingci_item (id INTEGER PRIMARY KEY, title TEXT NOT NULL, content TEXT);
        CREATE TABLE hl_zhiwen (id INTEGER PRIMARY KEY, type TEXT NOT NULL, result TEXT, content TEXT);
        CREATE TABLE hl_zhuge (id INTEGER PRIMARY KEY, shiYue TEXT, signSolution TEXT);
        CREATE TABLE hl_bishu (zi TEXT PRIMARY KEY, bihuashu INTEGER NOT NULL);
        CREATE TABLE hl_minsuyuce_item (id INTEGER PRIMARY KEY, shichen TEXT NOT NULL, content TEXT);
    ''')
    lot_columns = {'guanyin': 'sign diangu jixiong shiyue jieyue qianyu xianji gurendiangu',
                   'lvzu': 'sign diangu shiyue jieyue qianyu shiyi gurendiangu',
                   'guanshengdi': 'sign diangu jixiong jieyue qianyu shiyi gurendiangu',
                   'daxian': 'sign diangu jixiong jieyue qianyu shiyi gurendiangu'}
    for kind, columns in lot_columns.items():
        columns = columns.split()
        db.execute('CREATE TABLE hl_chouqian_%s (id INTEGER PRIMARY KEY, %s)' % (
            kind, ', '.join(c + (' INTEGER NOT NULL' if c == 'sign' else ' TEXT NOT NULL') for c in columns)))
        insert(db, 'hl_chouqian_' + kind, columns, [[r[c] for c in columns] for r in lots(kind)])
        columns = 'type sign diangu jixiong gongwei shiyue qianyu jieqian xianji signSolution'.split()
        insert(db, 'hl_chouqian', columns, [[r[c] for c in columns] for r in lots(kind)])
    yiji, ids = yiji_rows()
    insert(db, 'hl_yiji', ['id', 'yiji'], yiji)
    insert(db, 'hl_huangli', ['time', 'yi', 'ji', 'xiongShenYiJi', 'jiShenYiSha'], huangli_rows(ids))
    insert(db, 'hl_jieqi', ['type', 'time'], [(name, when.strftime('%Y-%m-%d %H:%M:%S'))
                                              for y in range(FIRST_DAY.year, LAST_DAY.year + 1)
                                              for name, when in terms_of_year(y)])
    insert(db, 'hl_jieqidescription', ['type', 'summary', 'comeFrom', 'custom', 'health'], jieqi_description_rows())
    columns = 'id title title_comment type guaxiang xiangyue shiye jingshang qiuming waichu hunlian juece'.split()
    insert(db, 'hl_jinqiangua', columns, [[r[c] for c in columns] for r in hexagrams()])
    subcates, items = dream_rows()
    insert(db, 'hl_jiemeng_subcate', ['id', 'mid', 'title'], subcates)
    insert(db, 'hl_jiemeng_item', ['subcate_id', 'sc_itemname'], items)
    insert(db, 'hl_qifu', ['item', 'content'], QIFU)
    insert(db, 'hl_mingci', ['title', 'content'], MINGCI)
    insert(db, 'hl_mingci_type', ['symbol', 'comment'], MINGCI_TYPE)
    insert(db, 'hl_mingci_item', ['title', 'content'], mingci_item_rows())
    insert(db, 'hl_zhiwen', ['type', 'result', 'content'], zhiwen_rows())
    insert(db, 'hl_zhuge', ['id', 'shiYue', 'signSolution'], zhuge_rows())
    insert(db, 'hl_bishu', ['zi', 'bihuashu'], sorted(BISHU.items()))
    insert(db, 'hl_minsuyuce_item', ['shichen', 'content'], omen_rows())
    db.commit()
    db.execute('VACUUM')
    db.close()


def build_solarterm(path):
    db = fresh(path)
    db.executescript('CREATE TABLE jieqi (SolarTermTitle TEXT NOT NULL, curTime TEXT NOT NULL);'
                     'CREATE TABLE solarterm (solarterm TEXT NOT NULL, time TEXT NOT NULL);')
    rows = [(name, when.strftime('%Y%m%d')) for y in range(FIRST_DAY.year, LAST_DAY.year + 1)
            for name, when in terms_of_year(y)]
    insert(db, 'jieqi', ['SolarTermTitle', 'curTime'], rows)
    insert(db, 'solarterm', ['solarterm', 'time'], rows)
    db.commit()
    db.close()


def build_cities(city_path, cityid_path):
    db = fresh(city_path)
    db.execute('CREATE TABLE city (province TEXT NOT NULL, city TEXT NOT NULL, district TEXT)')
    insert(db, 'city', ['province', 'city', 'district'], [(p, c, d) for p, cities in CITIES.items()
                                                          for c, (_, _, ds) in cities.items() for d in ds.split()])
    db.commit()
    db.close()
    db = fresh(cityid_path)
    db.execute('CREATE TABLE "CITY_ID_BEAN" ("id" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, "shi" TEXT, '
               '"jingdu" TEXT, "weidu" TEXT)')
    insert(db, 'CITY_ID_BEAN', ['shi', 'jingdu', 'weidu'], [(c, '%.2f' % lon, '%.2f' % lat)
                                                            for cities in CITIES.values()
                                                            for c, (lon, lat, _) in cities.items()])
    db.execute('PRAGMA user_version = 1')  # DaoMaster.SCHEMA_VERSION: the open helper finds it up to date
    db.commit()
    db.close()


if __name__ == '__main__':
    build_almanac(os.path.join(ROOT, 'res', 'raw', 'laohuangliv32.sqlite'))
    build_solarterm(os.path.join(ROOT, 'assets', 'solarterm.db'))
    build_cities(os.path.join(ROOT, 'assets', 'city.db'), os.path.join(ROOT, 'assets', 'cityid.db'))
