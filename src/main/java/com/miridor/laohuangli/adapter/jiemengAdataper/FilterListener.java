package com.miridor.laohuangli.adapter.jiemengAdataper;

import com.miridor.laohuangli.model.jiemeng.AllDream;

import java.util.List;

/**
 * Hears the dreams left after a search filter has run.
 */
public interface FilterListener {
    void getFilterData(List<AllDream> list);
}
