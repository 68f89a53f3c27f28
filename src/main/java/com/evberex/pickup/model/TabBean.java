/*
 * Holds a holiday entry in private fields behind plain getters and setters, with no checks. The
 * three strings and the Integer id all start as null; id is boxed, so an unset id reads as null,
 * not zero.
 */
package com.evberex.pickup.model;

public class TabBean {

    private String holidayCode;
    private String holidayDate;
    private String holidayName;
    private Integer id;

    public String getHolidayCode() {
        return holidayCode;
    }

    public String getHolidayDate() {
        return holidayDate;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public Integer getId() {
        return id;
    }

    public void setHolidayCode(String holidayCode) {
        this.holidayCode = holidayCode;
    }

    public void setHolidayDate(String holidayDate) {
        this.holidayDate = holidayDate;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
