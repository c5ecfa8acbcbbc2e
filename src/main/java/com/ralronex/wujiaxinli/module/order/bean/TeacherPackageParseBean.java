package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for teacher package (order).
 */
public class TeacherPackageParseBean implements Serializable {

    /** The counsellor's voice packages (several sessions at a price). */
    private List<PriceItemBean> setMeal;
    /** The single-session price, or null when the counsellor sells none. */
    private PriceItemBean single;

    public List<PriceItemBean> getSetMeal() {
        return setMeal;
    }

    public PriceItemBean getSingle() {
        return single;
    }
}
