/*
 * Holds a per-date event tally: a list of EventDateList entries, each pairing a date string with a
 * count, plus an overall total. Every field is a boxed value with no default, so each getter
 * returns null until its setter runs, and the list getter hands back the stored reference rather
 * than a copy.
 */
package com.velveza.aisecure.plus.event.beans;

import java.util.List;

public class EventCount
{
    private List<EventDateList> EventDateList;
    private Integer TotalEventDate;

    public java.util.List<EventDateList> getEventDateList()
    {
        return EventDateList;
    }

    public Integer getTotalEventDate()
    {
        return TotalEventDate;
    }

    public void setEventDateList(java.util.List<EventDateList> eventDateList)
    {
        EventDateList = eventDateList;
    }

    public void setTotalEventDate(Integer totalEventDate)
    {
        TotalEventDate = totalEventDate;
    }


    public static class EventDateList
    {
        private String Date;
        private Integer EventCount;

        public String getDate()
        {
            return Date;
        }

        public Integer getEventCount()
        {
            return EventCount;
        }

        public void setDate(String date)
        {
            Date = date;
        }

        public void setEventCount(Integer eventCount)
        {
            EventCount = eventCount;
        }
    }

}
