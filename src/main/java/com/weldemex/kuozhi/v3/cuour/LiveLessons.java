/*
 * Holds one page of lessons with its start offset, page size and total count, all kept as strings.
 */
package com.weldemex.kuozhi.v3.cuour;

import com.weldemex.kuozhi.v3.entity.lesson.Lesson;

import java.util.List;

// 功能描述:用于解析直播列表
public class LiveLessons {
    public List<Lesson> lessons;
    public String limit;
    public String start;
    public String total;
}
