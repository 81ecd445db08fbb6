/*
 * Shared constants for the app: a base server address, a content-provider authority, relative URL
 * paths and query keys, a preference key, numeric action and category codes, font asset paths,
 * sort labels, a broadcast action name, a list of weather city ids, and status codes.
 */
package com.selbetia.ukvisit.utilclass;

public class Constants {
    /**
     * The value ends with a slash, so a relative path such as URL_EMERGENCY can be appended
     * directly.
     */
    public static final String domainName = "https://demo.example/uktourism/public/admin/";


    public static final int DEFAULT_PAGE_ID = 1;


    public static final String ONLINE_AUTHORITY = "content://com.selbetia.ukvisit.data_provider";


    /**
     * The value ends in '?', so query pairs such as PARAM_SEARCH_KEYWORD=value can follow without
     * another separator.
     */
    public static final String URL_SEARCH_TYPE = "search_india?";


    public static final String URL_TOURISM_DETAILS_INDIA = "tourism_details_uk";
    public static final String URL_NEWS_AND_EVENTS_DETAILS = "news_details";
    public static final String URL_EMERGENCY = "emergancy_details";


    public static final String PREFERENCE_RECENT = "Recent_data";


    public static final int AGRICULTURE_ID =1;


    public static final int IT_COMPANY_ID = 13;


    /**
     * Four distinct consecutive codes, 1000 to 1003, so code that switches on them can tell each
     * one apart.
     */
    public static final int ACTION_ENTITIES = 1000;
    public static final int ACTION_CATEGORIES = 1001;
    public static final int ACTION_EMERGENCY = 1002;
    public static final int ACTION_SEARCH = 1003;


    public static final String PARAM_SEARCH_KEYWORD = "keyword";


    public static final String font_type = "fonts/Roboto-Regular.ttf";
    public static final String font_type_html = "fonts/fontawesome-webfont.ttf";
    public static final String title_font_type = "fonts/Lato-Medium.ttf";
    public static final String content_font_type = "fonts/Lato-Regular.ttf";
    /**
     * Holds 27 labels: "All" at index 0, then 'A' to 'Z', so the letter at index i is 'A' + (i -
     * 1).
     */
    public static final String[] LIST_SORT = {"All", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public static final String ACTION_BROAD_CAST_CATEGORY = "caatergory_list_updated";
    /**
     * A comma-separated list; some entries have a space after the comma.
     */
    public static final String UK_WEATHER_CITY_IDS = "7290535,3333217, 2654675, 2654408, 2653940,7290536,2643741,2652355,2651712,7290670,7290679,2651079,2650628,2650345,2650345,2650328,2649889,2648402,2648110,4938757,2647071,2647043,2646007,2644974,2641455,2641209,2641429,2647043,2641235,2641169,2640726,2638918,2637532,2637141,2636561,2636512,2634723,2636512,2638655";

    public static Integer SUCCESS = 1;
    public static Integer FAILED = 0;
    public static int ACTION_CALL = 123;

}
