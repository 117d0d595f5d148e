/*
 * Holds a prepared query that selects a fixed list of profile columns from the contacts table for
 * one row, with a single id placeholder to fill in.
 */
package com.ff.contacts.storage;

interface ContactQueries {
    public static final SqlQuery contactQuery = new SqlQuery().columns(new String[] {
            "deviceId",
            "nick",
            "firstName",
            "lastName",
            "gender",
            "birthday",
            "aboutMe",
            "status",
            "city",
            "contry",
            "website",
            "mobilePhone",
            "email",
            "facebook",
            "facebookDescription",
            "photo",
            "latitude",
            "longitude",
            "distance" }).from("contacts")
            .where("id=?");
}
