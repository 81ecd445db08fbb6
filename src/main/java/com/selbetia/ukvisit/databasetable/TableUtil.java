/*
 * SQL fragments shared by the table classes to build CREATE statements, selections and sort
 * orders.
 */
package com.selbetia.ukvisit.databasetable;

public class TableUtil {
    /*value*/
    public static final String TEXT_TYPE = " TEXT";
    /**
     * Each type string starts with a space, so name + INTEGER_TYPE gives "id INTEGER" with no
     * extra separator.
     */
    public static final String INTEGER_TYPE = " INTEGER";

    /* Selection args*/
    public static final String SELECTION_MARK = " = ? ";

    /*separator*/
    public static final String COMMA_SEP = ",";

    /* comparision operators*/
    public static final String LIKE_MARK = " LIKE ? ";

    /* logical operators */
    public static final String AND_MARK = " AND ";
    public static final String OR_MARK = " OR ";

    /* sorting */
    public static final String ASC = " ASC ";
    public static final String DESC = " DESC ";

    /*percentage*/
    public static final String PERCENTAGE_MARK = "%";

    /*boolean*/
    public static final int True = 1;
    /**
     * SQLite has no boolean type, so flags are stored as the integers 1 and 0.
     */
    public static final int False = 0;

}
