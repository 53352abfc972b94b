/*
 * Model of one row of the account_matter table, with a constant for each column name that is used
 * both when reading and when writing. A Matter is built either new, with a random UUID as uid, or
 * from a positioned Cursor; getContentValues turns it back into column values for insert or
 * update, and toRecord gives the same data as strings. compareTo orders matters by hour and minute
 * only, and the repeat code decides which list EventList puts a matter in.
 */
package com.miridor.laohuangli.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.UUID;

public class Matter implements Serializable, Comparable<Matter> {

    /**
     * Value getClearTopContentValues writes into the top column.
     */
    public static final long CLEARTOP = -1;

    public static final String TAB_NAME = "account_matter";

    /**
     * Column names shared by the Cursor constructor and getContentValues; renaming one changes
     * both the read and the write.
     */
    public static final String ID = "id";
    public static final String UID = "uid";
    public static final String MATTER = "matter";
    public static final String DATE = "date";
    public static final String CALENDAR = "calendar";
    public static final String CATEGORY = "category";
    public static final String TOP = "top";
    public static final String STATUS = "status";
    public static final String REPEAT = "repeat";
    public static final String TIME = "time";
    public static final String REMARK = "remark";
    public static final String HOUR = "hour";
    public static final String MIN = "min";
    public static final String GOOD = "good";
    public static final String BAD = "bad";
    public static final String LUNARYEAR = "lunaryear";
    public static final String LUNARMONTH = "lunarmonth";
    public static final String LUNARDAY = "lunarday";
    public static final String DATETIME = "date_time";

    private int id;
    private String uid;
    private String matter;
    private long date;
    private int calendar;
    /**
     * New objects start with category -1; the Cursor constructor overwrites it with the stored
     * value.
     */
    private int category = -1;
    private long top;
    private int repeat; // 单事件 0，每日重复 1，每周重复 2，每月重复 3，每年重复 4
    private String time;
    private int status;
    private String remark;
    private int hour;
    private int min;
    private String good;
    private String bad;
    private int lunarYear;
    private int lunarMonth;
    private int lunarDay;
    private String dateTime;

    /**
     * Each new Matter gets a fresh random uid, while id stays 0 until setId is called.
     */
    public Matter() {
        super();
        this.uid = UUID.randomUUID().toString();
    }

    /**
     * The cursor must already be on a row and contain every column read here; getColumnIndex
     * returns -1 for a missing column, and reading index -1 throws.
     */
    public Matter(Cursor cursor) {
        super();
        id = cursor.getInt(cursor.getColumnIndex(ID));
        uid = cursor.getString(cursor.getColumnIndex(UID));
        matter = cursor.getString(cursor.getColumnIndex(MATTER));
        date = cursor.getLong(cursor.getColumnIndex(DATE));
        calendar = cursor.getInt(cursor.getColumnIndex(CALENDAR));
        category = cursor.getInt(cursor.getColumnIndex(CATEGORY));
        status = cursor.getInt(cursor.getColumnIndex(STATUS));
        top = cursor.getLong(cursor.getColumnIndex(TOP));
        repeat = cursor.getInt(cursor.getColumnIndex(REPEAT));
        remark = cursor.getString(cursor.getColumnIndex(REMARK));
        hour = cursor.getInt(cursor.getColumnIndex(HOUR));
        min = cursor.getInt(cursor.getColumnIndex(MIN));
        good = cursor.getString(cursor.getColumnIndex(GOOD));
        bad = cursor.getString(cursor.getColumnIndex(BAD));
        lunarDay = cursor.getInt(cursor.getColumnIndex(LUNARDAY));
        lunarMonth = cursor.getInt(cursor.getColumnIndex(LUNARMONTH));
        lunarYear = cursor.getInt(cursor.getColumnIndex(LUNARYEAR));
        dateTime = cursor.getString(cursor.getColumnIndex(DATETIME));
    }

    public void setLunarYear(int lunarYear) {
        this.lunarYear = lunarYear;
    }

    public void setLunarMonth(int lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public void setLunarDay(int lunarDay) {
        this.lunarDay = lunarDay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMatter(String name) {
        this.matter = name;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setCalendar(int calendar) {
        this.calendar = calendar;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTop(long top) {
        this.top = top;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getMatter() {
        return matter;
    }

    public long getDate() {
        return date;
    }

    public int getCalendar() {
        return calendar;
    }

    public int getCategory() {
        return category;
    }

    public long getTop() {
        return top;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getStatus() {
        return status;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public String getGood() {
        return good;
    }

    public String getBad() {
        return bad;
    }

    public String getReMark() {
        return remark;
    }

    public void setReMark(String remark) {
        this.remark = remark;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public String toString() {
        return "Matter [id=" + id + ", uid=" + uid + ", matter=" + matter + ", date=" + date + ", calendar=" + calendar + ", category=" + category + ", top=" + top + ", repeat=" + repeat + ", time=" + time + ", status=" + status + ", remark=" + remark
                + ", hour=" + hour + ", min=" + min + ", good=" + good + ", bad=" + bad + ", lunarYear=" + lunarYear + ", lunarMonth=" + lunarMonth + ", lunarDay=" + lunarDay + "]";
    }

    /**
     * Gives 18 strings; matter null becomes an empty string, but other null strings become the
     * text null through String.valueOf, and uid is passed through as is. The order differs from
     * the column constants: dateTime comes before lunarDay.
     */
    public String[] toRecord() {
        return new String[]{String.valueOf(id), uid, getNoneNullString(matter), String.valueOf(date), String.valueOf(calendar), String.valueOf(category), String.valueOf(top), String.valueOf(repeat), String.valueOf(status), String.valueOf(remark)
                , String.valueOf(hour), String.valueOf(min), String.valueOf(good), String.valueOf(bad), String.valueOf(lunarYear), String.valueOf(lunarMonth), String.valueOf(dateTime), String.valueOf(lunarDay)};
    }

    /**
     * id is left out, so an insert lets the database assign it and an update keeps the stored one.
     * uid, matter, good and bad are turned from null into empty strings, while a null remark or
     * dateTime is stored as NULL.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(UID, getNoneNullString(uid));
        values.put(MATTER, getNoneNullString(matter));
        values.put(DATE, date);
        values.put(CALENDAR, calendar);
        values.put(CATEGORY, category);
        values.put(TOP, top);
        values.put(REPEAT, repeat);
        values.put(STATUS, status);
        values.put(REMARK, remark);
        values.put(HOUR, hour);
        values.put(MIN, min);
        values.put(GOOD, getNoneNullString(good));
        values.put(BAD, getNoneNullString(bad));
        values.put(LUNARDAY, lunarDay);
        values.put(LUNARMONTH, lunarMonth);
        values.put(LUNARYEAR, lunarYear);
        values.put(DATETIME, dateTime);
        return values;
    }

    /**
     * Holds only the top column, so an update with these values changes nothing else in the row.
     */
    public static ContentValues getClearTopContentValues() {
        ContentValues values = new ContentValues();
        values.put(TOP, CLEARTOP);
        return values;
    }

    @Override
    public Matter clone() {
        // The constructor gives ret a new random uid, but it is replaced below with this object's
        // uid, so the copy keeps the same uid and id.
        Matter ret = new Matter();
        ret.bad = bad;
        ret.calendar = calendar;
        ret.category = category;
        ret.date = date;
        ret.good = good;
        ret.hour = hour;
        ret.id = id;
        ret.lunarDay = lunarDay;
        ret.lunarMonth = lunarMonth;
        ret.lunarYear = lunarYear;
        ret.matter = matter;
        ret.min = min;
        ret.remark = remark;
        ret.repeat = repeat;
        ret.status = status;
        ret.time = time;
        ret.top = top;
        ret.uid = uid;
        ret.dateTime = dateTime;
        return ret;
    }

    /**
     * Returns an empty string for null and the input unchanged otherwise.
     */
    public static String getNoneNullString(String rawStr) {
        return (rawStr == null) ? "" : rawStr;
    }

    /**
     * Compares minutes since midnight, hour times 60 plus minute. Example: 9:30 gives 570 and
     * 10:05 gives 605, so the first sorts earlier and -1 is returned. The date is ignored, so
     * matters at the same time on different days compare as 0.
     */
    @Override
    public int compareTo(Matter matter) {
        int thisTime = getHour() * 60 + getMin();
        int thanoTime = matter.getHour() * 60 + matter.getMin();
        if (thisTime < thanoTime) {
            return -1;
        } else if (thisTime > thanoTime) {
            return 1;
        }
        return 0;
    }
}
