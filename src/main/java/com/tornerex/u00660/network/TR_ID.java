package com.tornerex.u00660.network;

/**
 * 통신을 위한 TR ID 를 ENUM 으로 정의 한다.
 */
public enum TR_ID {
	/**
	 * Declaration order fixes each ordinal(). Inserting or moving a constant shifts every later
	 * ordinal, and renaming one changes its name(), so anything that stores or compares either
	 * value sees a different one.
	 */
	REGIST_APP, 							// 회원 등록 및 앱키 발급
	REGIST_PUSH, 							// Push 등록
	CALLBACK_PUSH, 							// Push 콜백
	SEND_NUM, 								// 회원 인증 및 회신 번호
	GET_APP_DATA, 							// App 에서 사용되는 데이터 가져오기
	GET_COMPANY_DATA, 						// 업체 정보 가져오기
	GET_CATEGORY_DATA, 						// 카테고리 정보 가져오기
	GET_CATEGORY_DETAIL_DATA, 				// 카테고리 상세 정보 가져오기
	GET_CATEGORY_ALL, 						// 전체 상품 리스트
	ORDER, 									// 주문 접수
	/**
	 * Each "New" tag is its own constant, separate from its older counterpart, so a switch case on
	 * ORDER does not match NEW_ORDER and the reverse.
	 */
	NEW_ORDER,								// 주문 접수 New
	ORDER_CANCEL, 							// 주문 취소
	GET_ORDER_LIST, 						// 주문 상태 리스트 확인
	GET_ORDER_LIST_NEW, 					// 주문 상태 리스트 확인 New
	GET_ORDER_DETAIL, 						// 주문 상태 상세 정보 확인
	GET_ORDER_DETAIL_NEW, 					// 주문 상태 상세 정보 확인 New
	GET_NOTICE_LIST, 						// 공지사항 List
	GET_NOTICE_DETAIL, 						// 공지사항 상세
	GET_PUSH_LIST, 							// Push 리스트 조회
	GET_BANNER_LIST, 						// 홈 배너 리스트 조회
	COUPON_LIST, 							// 쿠폰 리스트 조회
	COUPON_DETAIL, 							// 쿠폰 상세 조회
	COUPON_MY_LIST, 						// 나의 쿠폰 리스트
	COUPON_MY_DETAIL, 						// 나의 쿠폰 상세
	COUPON_GET, 							// 쿠폰 발급
	COUPON_USE, 							// 쿠폰 사용
	STORE_CATEGORY, 						// 가맹점 카테고리
	STORE_LIST, 							// 가맹점 리스트
	STORE_INFO, 							// 가맹점 상세 정보
	STORE_PRD_LIST, 						// 가맹점 상품 리스트
	STORE_PRD_INFO, 						// 가맹점 상품 정보
	STORE_ORDER, 							// 가맹점 주문하기
	GIFT_STATE, 							// 오늘의 선물
	GIFT_RECEIVE, 							// 오늘의 선물 받기
	POINT_STATE, 							// 포인트 상태조회
	POINT_REQUEST, 							// 포인트 적립
	MARKETING_FLAG,							// Marketing 정보 변경
	CATEGORY_DETAIL_DATA_SYNC,				// 카테고리 상세 정보 가져오기
	HOT_SALE, // 핫딜 정보
	SPECIAL_CATEGORY, // 기획전 카테고리
	BEST_PRD_LIST_01, // 신상품
	BEST_PRD_LIST_02, // 베스트 상품 추천
	LEAFLET, // 리플릿
	GET_NEW_BANNER_LIST,				//홈 배너 변경 (&클릭 count)
	GET_NEW_BANNER_CLICK,				//배너 - 클릭 count
	GET_NEW_BESTPRD_2,					//오늘의 베스트 상품 : 2Depth의 category가 없어서 가져오기위한 수정버젼
	GET_NEW_POINT_CARD,					//포인트 카드 단축번호 가져오기
	GET_NEW_CATEGORY_ALL,				//2Depth 전체 
	RECOMMEND_REQUEST_CHECK,			//회원가입 추천인 가능여부
	RECOMMEND_REQUEST_NEW,				//회원가입 추천인
	POINT_REQUEST_NEW,					//포인트 적립 New
	
	
	// 신규 API 용 TAG
	API_NEW_CODE_APPLICATION_ADD_ACCOUNT,			// 회원가입
	API_NEW_CODE_USER_ADD_ACCOUNT,					// 개별가입
	API_NEW_CODE_RECOMMNEDER_ADD_ACCOUNT,			// 추천인 번호 입력
	API_NEW_CODE_PHONE_NUMBER_ADD_ACCOUNT,			// 개명번호
	API_NEW_CODE_IOS_PHONE_CERTIFICATION_LIMIT_ACCOUNT, // IOS 휴대폰 인증 서비스 제한 중지
	API_NEW_CODE_AD_AGREEMENT_ADD_ACCOUNT,			// 광고 안내 수신 동의
	API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT,		// 포인트 카드 중복 확인
	API_NEW_CODE_INFORMATION_SET_DATA_INVEN,		// 단축번호 세팅
	API_NEW_CODE_INFORMATION_MART_INVEN,				// 매장 조회
	API_NEW_CODE_RECOMMEND_SEARCH_INVEN,			// 추천 단축번호 조회
	API_NEW_CODE_MAIN_VIEW_INVEN,					// 메인 Api
	API_NEW_CODE_MAIN_BEST_PRODUCT_INVEN,			// 오늘만 이가격 조회하기 Api
	API_NEW_CODE_2DEPTH_CATEGORY_INVEN,				// 2Depth 카테고리 조회하기 Api
	/**
	 * These two tags carry no description and differ only by the trailing 1; both are distinct
	 * constants.
	 */
	API_NEW_CODE_ALL_CATEGORY_INVEN,		
	API_NEW_CODE_ALL_CATEGORY_INVEN1,	
	API_NEW_CODE_FAVORITES_CATEGORY_INVEN,			// 즐겨찾기 카테고리 조회 Api
	API_NEW_CODE_NOTICE_INVEN,						// 공지사항 조회 Api
	API_NEW_CODE_ORDER_LIST_ORDER,					// 주문 가능 리스트
	API_NEW_CODE_ORDER_RECEPTION_ORDER,				// 프로 기준 주문 확인
	API_NEW_CODE_ORDER_DETAIL_LIST_ORDER,			// 주문 확인 디테일
	API_NEW_CODE_ORDER_CANCEL_ORDER,				// 주문 취소 기능
	API_NEW_CODE_ARTICLE_LIST_PRODUCT,				// 신규 상품 검색
	API_NEW_CODE_ARTICLE_SEARCH_PRODUCT,				// 상품검색
	API_NEW_CODE_CATEGORY_ARTICLE_LIST_PRODUCT,		// 카테고리에 따른 상품
	API_NEW_CODE_ARTICLE_DETIAL_PRODUCT,			// 상품 상세 조회
	API_NEW_CODE_FAVORITE_ARTICLE_LIST_PRODUCT,		// 즐겨찾기 상품 장바구니 value채워줌
	API_NEW_CODE_BEST2_ARTICLE_LIST_PRODUCT,			// 오늘의 베스트상품 조회
	API_NEW_CODE_PUSH_TOKEN_REG_PUSH,				// push token값 저장
	API_NEW_CODE_PUSH_SEND_PUSH,						// push token 보내기
	API_NEW_CODE_PUSH_RECIVE_BANNER,				// push 받은 내역 (push클릭 및 push수신)
	API_NEW_CODE_BANNER_LIST_BANNER,				// 배너 리스트 얻기
	API_NEW_CODE_LEAFLET_LIST_BANNER,				// 전단지 정보 얻어오기
	/**
	 * Appending further constants below this one keeps the ordinals of all existing tags
	 * unchanged.
	 */
	API_G00001, // 단축번호 세팅 신규 USERID값다받음
}
