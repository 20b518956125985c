/*
 * Holds the app's fixed configuration as static final constants: feature switches, server base
 * addresses, endpoint paths built by string concatenation, string request codes, request and
 * response parameter names, screen and permission integers, banner codes and preference keys.
 * There is no state and no behaviour. Every initializer is a literal or a concatenation of other
 * constants, so each value is a compile-time constant that javac copies into every class that
 * reads it, and a changed value takes effect only in classes recompiled against it. Most addresses
 * are built from API_HOST, the secure gateway root and APP_ID, so editing those few bases moves
 * the derived values with them.
 */
package com.tornerex.u00660.common;

/**
 * 앱에서 사용되어지는 상수들을 정리.
 */
public class Constants {

    /**
     * Each switch is a constant boolean, so an if on one of them is settled at compile time and
     * javac may drop the branch that cannot run. Flipping a switch therefore means rebuilding the
     * app, not changing a setting at run time. USE_STATUS_MENU, USE_QUICK_MENU and VER_MSG are the
     * only switches set to false.
     */
    public static final boolean SHOW_TERMS                      	= true;     // 약관보기를 할지 말지
    public static final boolean USE_CATEGORY_BAR                    = true;     // 보완된 카테고리 바 사용여부
    public static final boolean RUN_BUG                            	= true;     // 버그서버 켬 끔
    public static final boolean USE_RECENT_CART 	                = true;
    public static final boolean RUN_MY_ANALYTICS                    = true;
    public static final boolean NEW_D2                              = true;
    public static final boolean NEW_MORE                            = true;
    public static final boolean USE_STATUS_MENU                     = false;
    public static final boolean USE_QUICK_MENU                      = false;
    public static final boolean CART_ORDER_WORD_CHANGE              = true;
    public static final boolean CHK_USIM                            = true;
    public static final boolean VER_MSG                             = false;

    /**
     * Appended to the feed headers, the leaflet page and the gateway service addresses below. For
     * example, API_HEADER becomes API_HOST followed by "/api/feed/660". The five NEW_API_HOST
     * addresses write "660" literally instead of using this constant, so a change here does not
     * reach them.
     */
    public static final String APP_ID                   		= "660";  // APP ID

    /**
     * Plain HTTP base. The feed headers, the attachment image folders, the leaflet page path and
     * every URL_ page except the analytics and bug-report addresses start with it.
     * API_MARTLEADER_MAIN_HTTP repeats the same text literally rather than referencing this
     * constant, so editing one does not update the other.
     */
    public static final String API_HOST                             = "http://portal.example";
    /**
     * Each of these five addresses ends in a service segment (inven, products or account) and then
     * the app id. RECOMMEND_NEW and POINT_CARD_NEW hold identical text, and RECOMMEND_CHECK holds
     * the same text as API_MARTLEADER_INVEN_HTTPS. The first two use plain HTTP, while the last
     * three use HTTPS on port 444.
     */
    public static final String NEW_API_HOST                         = "http://gateway.example/mobile/inven/appgate/660";
    public static final String NEW_API_HOST_BESTPRD_2               = "http://gateway.example/mobile/products/appgate/660";
    public static final String NEW_API_HOST_RECOMMEND_NEW           = "https://gateway.example:444/mobile/account/appgate/660";
    public static final String NEW_API_HOST_RECOMMEND_CHECK         = "https://gateway.example:444/mobile/inven/appgate/660";
    public static final String NEW_API_HOST_POINT_CARD_NEW          = "https://gateway.example:444/mobile/account/appgate/660";

    /**
     * Each feed header concatenates API_HOST, a feed path and APP_ID. For example,
     * API_HEADER_STORE resolves to API_HOST followed by "/api_lc_store/feed/660". These headers
     * end without a slash, while the attachment folders that follow all end with one.
     */
    public static final String API_HEADER                         	= API_HOST + "/api/feed/" + APP_ID;
    public static final String API_HEADER_V2                        = API_HOST + "/api_v2/feed/" + APP_ID;
    public static final String API_HEADER_STORE				        = API_HOST + "/api_lc_store/feed/" + APP_ID;
    public static final String API_HEADER_COUPON			        = API_HOST + "/api_coupon/feed/" + APP_ID;
    /**
     * API_IMG_HOST_2 and API_MARTLEADER_IMAGE_HOST_HTTP resolve to exactly this value, so all
     * three names yield the same folder. Editing one of them does not change the other two.
     */
    public static final String API_IMG_HOST                         = API_HOST + "/attach_file/article/";
    public static final String API_IMG_HOST_2                       = API_HOST + "/attach_file/article/";
    public static final String API_PROFILE_IMG_HOST                 = API_HOST + "/attach_file/profile/";
    /**
     * The store, store-product and store-category folders sit side by side under "/attach_file/"
     * on API_HOST, and each ends in a slash like the article and profile folders above.
     */
    public static final String API_STORE_IMG_HOST 			        = API_HOST + "/attach_file/lc_store/";
    public static final String API_STORE_PRD_IMG_HOST 			    = API_HOST + "/attach_file/lc_product/";
    public static final String API_STORE_C_IMG_HOST 		        = API_HOST + "/attach_file/lc_store_category/";
    public static final String API_COUPON_S_IMG_HOST 	            = API_HOST + "/attach_file/st_coupon/";
    public static final String API_COUPON_M_IMG_HOST                = API_HOST + "/attach_file/mt_coupon/";

    /**
     * API_MARTLEADER_MAIN_HTTPS is the secure gateway root. The per-service HTTPS addresses below
     * repeat its host and port literally instead of building on it.
     * API_MARTLEADER_IMAGE_HOST_HTTPS is the only value derived from it, so changing the root
     * moves that image host and nothing else.
     */
    public static final String API_MARTLEADER_MAIN_HTTP             = "http://portal.example";
    public static final String API_MARTLEADER_MAIN_HTTPS            = "https://gateway.example:444";
    /**
     * Each service address is the gateway root, then "/mobile/", a service name, "/appgate/" and
     * APP_ID. For example, the order address ends in "/mobile/order/appgate/660". Because APP_ID
     * is concatenated, these six follow a change to it, unlike the NEW_API_HOST group.
     */
    public static final String API_MARTLEADER_PRODUCTS_HTTPS        = "https://gateway.example:444/mobile/products/appgate/" + APP_ID;
    public static final String API_MARTLEADER_BANNER_HTTPS          = "https://gateway.example:444/mobile/banner/appgate/" + APP_ID;
    public static final String API_MARTLEADER_INVEN_HTTPS          = "https://gateway.example:444/mobile/inven/appgate/" + APP_ID;
    public static final String API_MARTLEADER_ORDER_HTTPS          = "https://gateway.example:444/mobile/order/appgate/" + APP_ID;
    public static final String API_MARTLEADER_ACCOUNT_HTTPS         = "https://gateway.example:444/mobile/account/appgate/" + APP_ID;
    public static final String API_MARTLEADER_PUSH_HTTPS            = "https://gateway.example:444/mobile/push/appgate/" + APP_ID;
    public static final String API_MARTLEADER_ACCOUNT_HTTP          = "";
    /**
     * Resolves to API_HOST followed by "/leaflet/paper/page/660". Like the feed headers, it has no
     * trailing slash.
     */
    public static final String API_MARTLEADER_LEAFLET_HOST_HTTP     = API_HOST + "/leaflet/paper/page/" + APP_ID;
    public static final String API_MARTLEADER_IMAGE_HOST_HTTP       = API_HOST + "/attach_file/article/";
    /**
     * Uses the same attachment path as the HTTP image hosts, but placed under the HTTPS gateway
     * root. It therefore resolves to the gateway host on port 444 followed by
     * "/attach_file/article/".
     */
    public static final String API_MARTLEADER_IMAGE_HOST_HTTPS      = API_MARTLEADER_MAIN_HTTPS + "/attach_file/article/";

    /**
     * Built the same way as the service addresses, with "datanull" where they have "appgate". Its
     * only difference from API_MARTLEADER_ORDER_HTTPS is that one path segment.
     */
    public static final String API_G0000_HTTPS                      = "https://gateway.example:444/mobile/order/datanull/" + APP_ID;
    public static final String API_G00001                           = "900001";

    /**
     * Request codes are kept as strings rather than ints, so they are compared and sent as text.
     * The two- and three-character codes declared from here through the store codes are all
     * distinct from one another.
     */
    public static final String  API_CODE_REG_APP                 	= "10";     // 앱 등록
    public static final String  API_CODE_APP_DATA                 	= "11";     // 앱에서 사용되어지는 데이타 호출
    public static final String  API_CODE_COMPANY                  	= "21";     // 고객센터 전화번호
    public static final String  API_CODE_BANNER                   	= "22";     // 메인화면 베너
    public static final String  API_CODE_PUSH_CALLBACK            	= "17";     // 푸시 응답처리
    public static final String  API_CODE_PUSH_LIST              	= "18";     // 푸시 목록 조회
    public static final String  API_CODE_REG_GCM                  	= "19";     // GCM 토큰 등록
    public static final String  API_CODE_NOTICE                   	= "31";     // 공지사항 조회
    public static final String  API_CODE_CATEGORY                 	= "32";     // 전체 카테고리 조회
    public static final String  API_CODE_CATEGORY_DETAIL          	= "33";     // 상세 카테고리 조회
    public static final String  API_CODE_NOTICE_DETAIL            	= "34";     // 이벤트 상세
    public static final String  API_CODE_ALL_CATEGORY             	= "35";     // 전체 카테고리 조회 (통합)
    public static final String  API_CODE_HOT_SALE                 	= "38";     // 핫 세일 상품 조회
    public static final String  API_CODE_BEST_PRD_LIST_01         	= "101";    // 추천순 목록 조회
    public static final String  API_CODE_BEST_PRD_LIST_02         	= "102";    // 주문순 목록 조회
    public static final String  API_CODE_MARKETING_FLAG           	= "85";     // 프로모션 Flag
    public static final String  API_CODE_GIFT                     	= "86";     // 사은품 조회
    public static final String  API_CODE_POINT                  	= "84";     // 포인트 조회

    public static final String  API_CODE_SPECIAL_CATEGORY           = "121";    // 특별 상품 리스트

    public static final String  API_CODE_COUPON_LIST            	= "51";
    public static final String  API_CODE_COUPON_DETAIL           	= "52";     // 사용가능 쿠폰 상세조회
    public static final String  API_CODE_COUPON_MY_LIST  		    = "53";
    public static final String  API_CODE_COUPON_MY_DETAIL           = "54";     // 받은 쿠폰 상세정보
    public static final String  API_CODE_COUPON_GET                	= "58";
    public static final String  API_CODE_COUPON_USE               	= "59";

    /**
     * Two sets of order codes exist side by side: "70" to "72", and the newer "111" to "114". Each
     * set has its own register, list and detail code, and only the newer set has a cancel code.
     * API_CODE_SEND_NUM belongs to neither set.
     */
    public static final String  API_CODE_ORDER_REGIST             	= "70";     // 주문 신청
    public static final String  API_CODE_ORDER_LIST               	= "71";     // 주문 리스트
    public static final String  API_CODE_ORDER_DETAIL             	= "72";
    public static final String  API_CODE_ORDER_CANCEL              	= "113";     // 주문 취소
    public static final String  API_CODE_ORDER_DETAIL_NEW          	= "114";     // 주문 상세
    public static final String  API_CODE_ORDER_REGIST_NEW           = "111";     // 주문 등록
    public static final String  API_CODE_ORDER_LIST_NEW             = "112";     // 주문 리스트
    public static final String  API_CODE_SEND_NUM                 	= "80";

    public static final String  API_CODE_STORE_ORDER              	= "90";     // 스토어 주문
    public static final String  API_CODE_STORE_LIST               	= "91";     // 스토어 등록 리스트 조회
    public static final String  API_CODE_STORE_INFO               	= "92";     // 스토어 정보
    public static final String  API_CODE_STORE_PRD_LIST           	= "93";     // 스토어 등록 상품 조회
    public static final String  API_CODE_STORE_PRD_INFO           	= "94";     // 스토어 상품상세 정보
    public static final String  API_CODE_STORE_CATEGORY           	= "97";     // 스토어 전체 카테고리 조회

    /**
     * Every value here reappears under an API_NEW_CODE_ name in the table further down: "2220",
     * "2104", "2022", "2092" and "2034" each occur twice. At run time the paired names are
     * therefore interchangeable, and changing one side alone makes the pair diverge.
     */
    public static final String  API_CODE_BEST_PRD_2_NEW            	= "2220";    // 인기상품
    public static final String  API_CODE_ALL_CATEGORY_NEW               = "2104";    // 유저의 분류코드로 전채카테고리 조회
    public static final String  API_CODE_RECOMMEND_NEW                  = "2022";    // 추천인 등록
    public static final String  API_CODE_RECOMMEND_CHECK                = "2092";    // 추천인 정보 확인
    public static final String  API_CODE_POINT_CARD_NEW                 = "2034";    // 포인트 카드 연동 신청

    /**
     * Request parameter names are kept as constants so each key text is written in one place.
     * Changing a value changes what the server receives for every caller at once, after those
     * callers are recompiled.
     */
    public static final String API_REQ_OS                         	= "os";
    public static final String API_REQ_ANDROID                    	= "Android";
    public static final String API_REQ_PARENT_IDX                 	= "parent_idx";
    public static final String API_REQ_SECTOR_IDX                 	= "sector_idx";
    public static final String API_REQ_TITLE                      	= "title";
    public static final String API_REQ_UUID                       	= "uuid";
    public static final String API_REQ_TOKEN                     	= "token";
    public static final String API_REQ_PRODUCTS                   	= "products";
    public static final String API_REQ_NAME                       	= "name";
    public static final String API_REQ_PHONE                      	= "phone";
    public static final String API_REQ_DELIVERY_ADDRESS           	= "delivery_address";
    public static final String API_REQ_DELIVERY_TIME              	= "delivery_time";
    public static final String API_REQ_DELIVERY_MEMO              	= "delivery_memo";
    public static final String API_REQ_PAYMENT_METHOD             	= "payment_method";
    public static final String API_REQ_RECEIPT                    	= "receipt";
    public static final String API_REQ_Q                          	= "q";
    public static final String API_REQ_CODE                       	= "code";
    public static final String API_REQ_W                          	= "w";
    public static final String API_REQ_QUESTION                   	= "question";
    public static final String API_REQ_WHIT_IMAGE                 	= "with_image" ;

    public static final String API_REQ_IDX ="idx";
    public static final String API_REQ_IDXS ="idxs";
    /**
     * These are values rather than key names: the single capital letters "Y" and "N", and
     * API_REQ_TRUE as the lowercase word "true". String.equals is case-sensitive, so "Y" and "y"
     * do not match.
     */
    public static final String API_REQ_Y                          	= "Y";
    public static final String API_REQ_N                          	= "N";
    public static final String API_REQ_BOARD_IDX                  	= "board_idx";

    public static final String API_REQ_RECEIVE                 		= "receive";

    public static final String API_REQ_STORE_IDX 			 		= "store_idx";
    public static final String API_REQ_AGREE                 		= "agree";
    public static final String API_REQ_TRUE                  		= "true";
    public static final String API_REQ_SN_NO                  		= "sn_no";

    /**
     * API_RESULT_CODE has the same text "code" as API_REQ_CODE, so one name serves both as a
     * request parameter and as a result field. The success value is the two-character "00". Held
     * as a string it keeps its leading zero, and String.equals treats "0" or "000" as different
     * values.
     */
    public static final String API_RESULT_CODE                    	= "code";
    public static final String API_RESULT_CODE_SUCCESS            	= "00";     // 성공 코드
    public static final String API_RESULT_MSG                     	= "msg";

    // 화면 고정 int 값
    public static final int FRAGMENT_PART1 				 	        = 1;
    /**
     * Shares the value 3 with REQUEST_PERMISSION_CAMERA. Both are plain ints, so the two compare
     * equal wherever they meet in one comparison.
     */
    public static final int FRAGMENT_PART3 				 	        = 3;

    // 환경설정 Preference
    public static final String PREF_USE_CART            	        = "PREF_USE_CART";          // 장바구니 사용 유무
    /**
     * The text of each preference key equals its constant name. A saved value is found again only
     * while that text stays the same. Renaming a constant leaves stored data untouched, but
     * changing its string strands values saved under the old key.
     */
    public static final String PREF_USE_COUPON          	        = "PREF_USE_COUPON";        // 쿠폰 사용유무

    public static final String PREF_INSTALL 		       	        = "PREF_INSTALL";     	    // 앱 설치 유무 확인
    public static final String PREF_GCM_ID 			     	        = "PREF_GCM_ID";     		// GCM 토큰
    public static final String PREF_TRACKER_ID 			     	    = "PREF_TRACKER_ID";

    // 카메라 권한 요청 코드
    public static final int REQUEST_PERMISSION_CAMERA               = 3;

    /**
     * All the banner codes share the form "P" followed by four digits. DEPTH3_BANNER_CODE is
     * declared apart from the banner group but has the same shape, and no two of these codes are
     * equal.
     */
    public static final String DEPTH3_BANNER_CODE                   = "P0510";

    // 배너 코드
    public static final String HOME_BANNER_CODE                     = "P0101";
    public static final String BESTPRD1_BANNER_CODE                 = "P0710";
    public static final String BESTPRD2_BANNER_CODE                 = "P0610";
    public static final String PUSH_BANNER_CODE                     = "P0901";
    public static final String SEARCH_BANNER_CODE                   = "P0801";
    public static final String COUPON_BANNER_CODE                   = "P0401";

    /**
     * Each name here matches its value exactly.
     */
    public static final String P0201                                = "P0201";
    public static final String P0202                                = "P0202";
    public static final String P0203                                = "P0203";
    public static final String P0204                                = "P0204";
    public static final String P0205                                = "P0205";
    public static final String P0310                                = "P0310";
    public static final String P0311                                = "P0311";

    /**
     * Web page and banner addresses built on API_HOST. For example, URL_TERMS resolves to API_HOST
     * followed by "/terms". URL_BANNER and URL_LEAFLET both end in "/api/inven" under different
     * first segments, and URL_BANNER_CLICK shares the banner segment.
     */
    public static final String URL_PRIVACY               = API_HOST + "/information_collection";
    public static final String URL_TERMS                 = API_HOST + "/terms";
    public static final String URL_BANNER                = API_HOST + "/banner/api/inven";
    public static final String URL_BANNER_CLICK          = API_HOST + "/banner/api/click";
    public static final String URL_PROVIDE               = API_HOST + "/information_provide";
    public static final String URL_LEAFLET               = API_HOST + "/leaflet/api/inven";
    /**
     * The analytics and bug-report addresses use a separate host on port 3000 over plain HTTP.
     * They are not derived from API_HOST, so moving API_HOST leaves them where they are.
     */
    public static final String URL_ANALYTICS             = "http://reports.example:3000/analytics";
    public static final String URL_BUG                   = "http://reports.example:3000/bugreport";

    public static final String PREF_LAST_PLAY = "PREF_LAST_PLAY";
    public static final String PREF_USE_PUSH_BANNER     = "PREF_USE_PUSH_BANNER";          // 푸시 베너 사용유무

    public static final String PREF_PERMISSION       	= "PREF_PERMISSION";                // 권한 설정 메세지
    public static final String PREF_USE_HOT_SALE_MENU   = "PREF_USE_HOT_SALE_MENU";         // hot sale 버튼 사용유무
    public static final String PREF_USE_QUICK          	= "PREF_USE_QUICK";                 // 퀵서비스 화면가기 사용유무
    public static final String PREF_USE_QUICK_MENU      = "PREF_USE_QUICK_MENU";            // 퀵서비스 메뉴 스트링명 설정유무
    public static final String PREF_RECOMMEND 			= "PREF_RECOMMEND";
    public static final String PREF_STOP_AUTO_PUSH_CHECK   = "PREF_STOP_AUTO_PUSH_CHECK";   //자동 푸쉬알림 설정 메시지 띄우기 여부
    public static final String PREF_APP_NAME			   	= "PREF_APP_NAME";
    public static final String PREF_APP_LOGO				= "PREF_APP_LOGO";
    public static final String PREF_CUSTOMER_CENTER		   	= "PREF_CUSTOMER_CENTER";       // 하단 고객센터 버튼 Flag
    public static final String PREF_BARCODE_TYPE		   	= "PREF_BARCODE_TYPE";
    public static final String PREF_WIDGET_EMPTY_FLAG      	= "PREF_WIDGET_EMPTY_FLAG";
    public static final String PREF_COUPON_FLAG            	= "PREF_COUPON_FLAG";
    public static final String PREF_NEW_TERMS_FLAG         	= "PREF_NEW_TERMS_FLAG";        // 신 약관 Flag
    public static final String PREF_MOBILE_WEB             	= "PREF_MOBILE_WEB";            // 모바일 web 사용 여부

    public static final String PREF_LAST_LOCATION               = "PREF_LAST_LOCATION";
    public static final String PREF_LAST_PHONE                  = "PREF_LAST_PHONE";
    public static final String PREF_LAST_POINT                  = "PREF_LAST_POINT";
    public static final String PREF_NOTICE_IDX		   	        = "PREF_NOTICE_IDX";

    public static final String PREF_POINT_SEND_FLAG      	    = "PREF_POINT_SEND_FLAG";

    public static final String PREF_PHONE                   	= "PREF_PHONE";
    public static final String PREF_PRODUCT                 	= "PREF_PRODUCT";
    public static final String PREF_EVENT_CATEGORY          	= "PREF_EVENT_CATEGORY";
    public static final String PREF_ORDER_AREA              	= "PREF_ORDER_AREA";
    public static final String PREF_ORDER_MIN_PAY           	= "PREF_ORDER_MIN_PAY";
    public static final String PREF_ORDER_FREE_PAY          	= "PREF_ORDER_FREE_PAY";
    public static final String PREF_ORDER_POST_PAY          	= "PREF_ORDER_POST_PAY";
    public static final String PREF_PUSH_ON                 	= "PREF_PUSH_ON";
    public static final String PREF_PUSH_CATEGORY           	= "PREF_PUSH_CATEGORY";
    public static final String PREF_EVENT_TITLE             	= "PREF_EVENT_TITLE";
    public static final String PREF_EVENT_TODAY             	= "PREF_EVENT_TODAY";
    public static final String PREF_SECOND_CATEGORY         	= "PREF_SECOND_CATEGORY";
    public static final String PREF_SECOND_TITLE            	= "PREF_SECOND_TITLE";
    public static final String PREF_ORDER_START_TIME        	= "PREF_ORDER_START_TIME";
    public static final String PREF_ORDER_END_TIME          	= "PREF_ORDER_END_TIME";
    public static final String PREF_ORDER_NOTICE            	= "PREF_ORDER_NOTICE";

    public static final String PREF_APPROVE_CUSTOMER       	    = "PREF_APPROVE_CUSTOMER";
    public static final String PREF_NEWS                     	= "PREF_NEWS";
    public static final String PREF_PRIVACY                  	= "PREF_PRIVACY";

    public static final String PREF_EFFECT_USE              	= "PREF_EFFECT_USE";
    public static final String PREF_EFFECT_FILE             	= "PREF_EFFECT_FILE";

    /**
     * A second table of string codes, mostly four digits. API_NEW_CODE_PUSH_TOKEN_REG_PUSH and
     * API_NEW_CODE_ALL_CATEGORY_INVEN1 have five, and keeping every code as a string keeps each
     * exact. Within this table no two values are equal.
     */
    public static final String API_NEW_CODE_RECOMMNEDER_ADD_ACCOUNT             = "2022";   // 추천인 등록
    public static final String API_NEW_CODE_NOTICE_INVEN                        = "2106";   // 공지사항
    public static final String API_NEW_CODE_USER_ADD_ACCOUNT                    = "2021";
    public static final String API_NEW_CODE_APPLICATION_ADD_ACCOUNT             = "2000";
    public static final String API_NEW_CODE_RECOMMEND_SEARCH_INVEN              = "2092";   // 추천인 정보 확인
    public static final String API_NEW_CODE_INFORMATION_SET_DATA_INVEN          = "2090";   // 보완된 App Kind 정보
    public static final String API_NEW_CODE_INFORMATION_MART_INVEN              = "2091";   // 보완된 마트 정보
    public static final String API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT         = "2034";   // 포인트 카드 확인
    public static final String API_NEW_CODE_AD_AGREEMENT_ADD_ACCOUNT            = "2033";
    public static final String API_NEW_CODE_PHONE_NUMBER_ADD_ACCOUNT            = "2031";
    public static final String API_NEW_CODE_IOS_PHONE_CERTIFICATION_LIMIT_ACCOUNT = "2032";
    public static final String API_NEW_CODE_FAVORITE_ARTICLE_LIST_PRODUCT       = "2210";
    public static final String API_NEW_CODE_FAVORITES_CATEGORY_INVEN            = "2105";

    public static final String API_NEW_CODE_BEST2_ARTICLE_LIST_PRODUCT          = "2220";
    public static final String API_NEW_CODE_ARTICLE_DETIAL_PRODUCT              = "2203";
    public static final String API_NEW_CODE_ARTICLE_SEARCH_PRODUCT              = "2201";
    public static final String API_NEW_CODE_ARTICLE_LIST_PRODUCT                = "2200";
    public static final String API_NEW_CODE_CATEGORY_ARTICLE_LIST_PRODUCT       = "2202";
    public static final String API_NEW_CODE_PUSH_TOKEN_REG_PUSH                 = "20801";	//푸시토큰 서버 저장
    public static final String API_NEW_CODE_PUSH_SEND_PUSH                      = "2081";	//푸시 보내기
    public static final String API_NEW_CODE_PUSH_RECIVE_BANNER                  = "2082";	//푸시 수신
    public static final String API_NEW_CODE_LEAFLET_LIST_BANNER                 = "2050";
    public static final String API_NEW_CODE_BANNER_LIST_BANNER                  = "2040";
    /**
     * "21041" extends the "2104" of API_NEW_CODE_ALL_CATEGORY_INVEN by one digit. String.equals
     * keeps them apart, but a startsWith test on "2104" would match both.
     */
    public static final String API_NEW_CODE_ALL_CATEGORY_INVEN1                 = "21041";
    public static final String API_NEW_CODE_ALL_CATEGORY_INVEN                  = "2104";
    public static final String API_NEW_CODE_2DEPTH_CATEGORY_INVEN               = "2103";
    public static final String API_NEW_CODE_MAIN_VIEW_INVEN                     = "2100";
    public static final String API_NEW_CODE_MAIN_BEST_PRODUCT_INVEN             = "2102";
    /**
     * The order codes "2060" to "2063" run consecutively for list, reception, detail and cancel.
     * They are separate from both older sets of order codes declared above.
     */
    public static final String API_NEW_CODE_ORDER_LIST_ORDER                    = "2060";
    public static final String API_NEW_CODE_ORDER_RECEPTION_ORDER               = "2061";
    public static final String API_NEW_CODE_ORDER_DETAIL_LIST_ORDER             = "2062";
    public static final String API_NEW_CODE_ORDER_CANCEL_ORDER                  = "2063";
}
