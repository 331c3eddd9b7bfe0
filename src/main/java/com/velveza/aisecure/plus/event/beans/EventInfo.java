/*
 * Carries a set of event records: an ArrayList of Event entries plus a separate total count, which
 * nothing here ties to the list's size. Event is a plain holder for one record's camera, timing,
 * flag and push fields, filled and read through setters and getters with no checks or derived
 * values.
 */
package com.velveza.aisecure.plus.event.beans;

public class EventInfo
{
    /**
     * Returned as-is by getEventList, so a caller that adds or removes entries changes this
     * object's list; null until setEventList runs.
     */
    private java.util.ArrayList<Event> EventList;
    private Integer TotalEvent;

    public java.util.ArrayList<Event> getEventList()
    {
        return EventList;
    }

    public Integer getTotalEvent()
    {
        return TotalEvent;
    }

    public void setEventList(java.util.ArrayList<Event> eventList)
    {
        EventList = eventList;
    }

    public void setTotalEvent(Integer totalEvent)
    {
        TotalEvent = totalEvent;
    }


    /**
     * Every numeric field is an Integer rather than an int, so an unset value reads back as null,
     * and unboxing it into an int throws NullPointerException.
     */
    public static class Event
    {
        private Integer CameraID;
        private String CameraName;
        private Integer DST;
        private Integer Duration;
        /**
         * EndDate and EndUTC are stored separately with no conversion between them, so nothing
         * here guarantees they describe the same moment; the same holds for StartDate and
         * StartUTC.
         */
        private String EndDate;
        private Integer EndUTC;
        private Integer ID;
        private Integer PBFlag;
        private Integer PushFlag;
        private String PushURL;
        private String StartDate;
        private Integer StartUTC;
        private String Type;
        private Integer TypeID;

        public Integer getCameraID()
        {
            return CameraID;
        }

        public String getCameraName()
        {
            return CameraName;
        }

        public Integer getDST()
        {
            return DST;
        }

        public Integer getDuration()
        {
            return Duration;
        }

        public String getEndDate()
        {
            return EndDate;
        }

        public Integer getEndUTC()
        {
            return EndUTC;
        }

        public Integer getID()
        {
            return ID;
        }

        public Integer getPBFlag()
        {
            return PBFlag;
        }

        public Integer getPushFlag()
        {
            return PushFlag;
        }

        public String getPushURL()
        {
            return PushURL;
        }

        public String getStartDate()
        {
            return StartDate;
        }

        public Integer getStartUTC()
        {
            return StartUTC;
        }

        public String getType()
        {
            return Type;
        }

        public Integer getTypeID()
        {
            return TypeID;
        }

        public void setCameraID(Integer cameraID)
        {
            CameraID = cameraID;
        }

        public void setCameraName(String cameraName)
        {
            CameraName = cameraName;
        }

        /**
         * The parameter shares the field's name, so this. is required to assign the field; the
         * other setters avoid the clash because their parameters start in lower case.
         */
        public void setDST(Integer DST)
        {
            this.DST = DST;
        }

        public void setDuration(Integer duration)
        {
            Duration = duration;
        }

        public void setEndDate(String endDate)
        {
            EndDate = endDate;
        }

        public void setEndUTC(Integer endUTC)
        {
            EndUTC = endUTC;
        }

        public void setID(Integer ID)
        {
            this.ID = ID;
        }

        public void setPBFlag(Integer PBFlag)
        {
            this.PBFlag = PBFlag;
        }

        public void setPushFlag(Integer pushFlag)
        {
            PushFlag = pushFlag;
        }

        public void setPushURL(String pushURL)
        {
            PushURL = pushURL;
        }

        public void setStartDate(String startDate)
        {
            StartDate = startDate;
        }

        public void setStartUTC(Integer startUTC)
        {
            StartUTC = startUTC;
        }

        public void setType(String type)
        {
            Type = type;
        }

        public void setTypeID(Integer typeID)
        {
            TypeID = typeID;
        }
    }
}
