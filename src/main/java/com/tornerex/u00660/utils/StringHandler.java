/*
 * Stateless string helpers: SQL literal quoting, zero padding, emptiness checks, literal
 * replacement, hex conversion, joining arrays with separators and splitting them back, charset
 * re-decoding, thousands grouping, two-decimal rounding, "YYYY-MM" month arithmetic, markup
 * escaping and URL encoding. LASTADD_MODE and LASTNOTADD_MODE tell the join helpers whether to add
 * a trailing separator. toInt, toMax, toMin, isMax and toNextMonth share one "YYYY-MM" layout, and
 * main walks a month range with them.
 */
package com.tornerex.u00660.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.StringTokenizer;

public class StringHandler {
	// 배열형태로된 Tag or string데이터를 sep.로 구분하여 하나의 String로 변환 할 경우에 마지막 sep.추가 여부를 결정하기 위한 모드 설정
	public static int LASTADD_MODE = 0;		// 마지막구분(sep.)추가
	public static int LASTNOTADD_MODE = 1;	// 마지막구분(sep.)비추가

	public static String getSQLString(String s) {
		// Each single quote is doubled inside the literal, so O'Brien becomes 'O''Brien'.
		return "'" + s.replace("'", "''") + "'";
	}

	public static String getSQLString(char ch) {
		return "'" + String.valueOf(ch) + "'";
	}

	public static String getSQLString(int i) {
		return "'" + String.valueOf(i) + "'";
	}

	// size 자리수가 될 때까지 앞에 "0"을 붙인다
	public static String getZeroString(int temp, int size) {
		String rtn = Integer.toString(temp);

		// A negative len, when the number is already wider than size, skips the loop and returns
		// the digits unchanged; getZeroString(7, 3) gives "007".
		int len = size - rtn.length();

		for (int i = 0; i < len; i++) {
			rtn = "0" + rtn;
		}

		return rtn;
	}

	public static String getZeroString(long temp, int size) {
		String rtn = Long.toString(temp);

		int len = size - rtn.length();

		for (int i = 0; i < len; i++) {
			rtn = "0" + rtn;
		}

		return rtn;
	}

	public static boolean isEmpty(String v) {

		boolean bRet = false;

		// Null, whitespace-only text and the literal word "null" (after trimming) all count as
		// empty.
		if( v == null )
			bRet = true;
		else if( v.trim().equals( "" ))
			bRet = true;
		else if( v.trim().equals( "null" ))
			bRet = true;

		return bRet;
	}

	public static boolean containsSpace(String s) {
		return s.indexOf(" ") >= 0;
	}

	/**
	 * 문자열 치환
	 * @param originalStr		: read-only variable
	 * @param replacedStr		: read-only variable
	 * @param newStr			: read-only variable
	 * @return String
	 */
	public static String replace(String originalStr, String replacedStr, String newStr) {
		StringBuffer sbf = new StringBuffer();

		int start = 0;
		int found = 0;

		// Matches are taken left to right without overlap, resuming after each match;
		// replace("a-b-c", "-", "+") gives "a+b+c".
		while ((found = originalStr.indexOf(replacedStr, start)) >= 0) {
			sbf.append(originalStr.substring(start, found));

			if(!newStr.equals("")) {
				sbf.append(newStr);
			}

			start = found + replacedStr.length();
		}

		sbf.append(originalStr.substring(start));

		return sbf.toString();
	}

	/**
	 * 입력한 문자열 앞뒤의 불필요한 공백을 제거하고 리턴한다.
	 * @param str : 문자열
	 * @return String String
	 */
	public static String getValidString(String str) {
		return str == null ? "" : str.trim();
	}

	/*
	 * description : valid String
	 * ex)		getVStr("abc")				--> return "abc"
	 *			getVStr(" abc ")			--> return "abc"
	 *			getVStr("null", "A")		--> return "A"
	 *			getVStr(null)				--> return ""
	 *			getVStr(null, "A")			--> return "A"
	 */
	public static String getVStr(String val) {
		return val == null ? "" : val.trim();
	}

	public static String getVStr(String val, String val2) {
		// Falls back to val2 for anything isEmpty rejects, including the text "null".
		return !StringHandler.isEmpty(val) ? val.trim() : val2;
	}

	public static String getStringToHex(String Str) {
		if (Str == null || Str.length() <= 0) {
			return "";
		}

		// Str -> byte[]
		StringBuffer Buff = new StringBuffer();
		// getBytes uses the platform default charset, and each byte becomes two uppercase hex
		// digits after masking to 0..255.
		byte[] TmpByte = Str.getBytes();

		// byte[] -> Hex
		for (int i = 0; i < TmpByte.length; i++) {
			Buff.append(String.format("%02X", TmpByte[i] & 0xFF));
		}

		return Buff.toString();
	}

	public static String getHexToString(String DataStr) {
		if (DataStr == null || DataStr.length() <= 0) {
			return "";
		}

		byte[] TmpByte = new byte[DataStr.length() / 2];

		// Reads two hex digits per byte, so DataStr needs an even length; the bytes are decoded
		// with the default charset.
		for (int i = 0, j = 0; j < DataStr.length(); i++, j += 2) {
			TmpByte[i] = Integer.valueOf(DataStr.substring(j, j + 2), 16).byteValue();
		}

		return new String(TmpByte);
	}

	public static String checkSep(String tempStr, String sep) {
		if (tempStr == null || tempStr.equals("")) {
			return "";
		} else if (!tempStr.substring(tempStr.length() - 1, tempStr.length()).equals(sep)) {
			tempStr += sep;
		}

		return tempStr;
	}

	/**
	 * 입력한 문자열의 마지막에 "|" 문자열이 없으면 붙인다.
	 * @param tempStr : 문자열
	 * @return String
	 */
	public static String checkSep(String tempStr) {
		return checkSep(tempStr, "|");
	}

	public static String arrayToSepString(String[] strArray, String sep) {
		return arrayToSepString(strArray, sep, LASTADD_MODE);
	}

	public static String arrayToSepString(String[][] strArray, String sep1, String sep2) {
		return arrayToSepString(strArray, sep1, sep2, LASTADD_MODE);
	}

	/**
	 * 1차원 데이터 - > 하나의 문자열 변환
	 */
	public static String arrayToSepString(String[] strArray, String sep, int lastadd_mode) {
		String tagStr = "";

		for (int i = 0; i < strArray.length; i++) {
			tagStr += strArray[i];

			// Separators go between elements and, in LASTADD_MODE, after the last: {"a","b"} with
			// "," gives "a,b," or, in LASTNOTADD_MODE, "a,b"; an empty array gives "".
			if (i < strArray.length - 1) {
				// 마지막 부분이 아니어야 추가(sep).
				tagStr += sep;
			} else {
				if (lastadd_mode == LASTADD_MODE) {
					tagStr += sep;
				}
			}
		}
		return tagStr;
	}

	/**
	 * 2차원 데이터 - > 하나의 문자열 변환
	 */
	public static String arrayToSepString(String[][] strArray, String sep1, String sep2, int lastadd_mode) {
		String tagStr = "";

		for (int i = 0; i < strArray.length; i++) {
			// sep1 separates cells within a row and sep2 separates rows; {{"a","b"},{"c"}} with
			// ":" and "|" in LASTADD_MODE gives "a:b|c|".
			for (int j = 0; j < strArray[i].length; j++) {
				tagStr += strArray[i][j];

				if (j < strArray[i].length - 1) {
					// 마지막 부분이 아니어야 추가(sep1).
					tagStr += sep1;
				}
			}

			if (i < strArray.length - 1) {
				// 마지막 부분이 아니어야 추가(sep2)
				tagStr += sep2;
			} else {
				// 마지막 부분일때 파라미터로 넘어온 마지막구분(sep.)의 사용여부에 따라서 결정
				if (lastadd_mode == LASTADD_MODE) {
					tagStr += sep2;
				}
			}
		}

		return tagStr;
	}

	/**
	 * 2차원데이터를 1차원데이터로(단, sep.이 마지막에 오는 2차원 데이터로 전송)
	 * source : String 0: (ab) ( 해동이군)
	 *          String 1: (012)
	 *          String 2: (한글입니다)
	 * target : String 0 : ab 해동이군 012 한글입니다
	 */
	public static String[] arrayToSepString(String[][] strArray, String sep) {
		return arrayToSepString(strArray, sep, LASTADD_MODE);
	}

	public static String[] arrayToSepString(String[][] strArray, String sep, int lastadd_mode) {
		String[] tagStr;

		if (strArray != null && strArray.length > 0) {
			// The result width comes from the first row, so every row must be no wider than row 0
			// or the indexing below fails.
			tagStr = new String[strArray[0].length];
		} else {
			return null;
		}

		for (int i = 0; i < strArray.length; i++) {
			for (int j = 0; j < strArray[i].length; j++) {
				if (tagStr[j] == null) {
					tagStr[j] = "";
				}

				// Transposes: slot j collects column j down all rows, so {{"a","b"},{"c","d"}}
				// with "," in LASTADD_MODE gives {"a,c,","b,d,"}.
				tagStr[j] += strArray[i][j];

				if (i < strArray.length - 1) {
					// 마지막 부분이 아니어야 추가(sep).
					tagStr[j] += sep;
				} else {
					if (lastadd_mode == LASTADD_MODE) {
						tagStr[j] += sep;
					}
				}
			}
		}

		return tagStr;
	}

	public static String[] sepStringToArrayString(String srcStr, String sep) {
		// Each character of sep is a delimiter and empty tokens are skipped, so "a,,b" yields
		// {"a","b"}; no tokens gives null rather than an empty array.
		StringTokenizer st = new StringTokenizer(srcStr, sep);
		int nCount = st.countTokens();

		if (nCount > 0) {
			String[] tagStr = new String[nCount];

			for (int i = 0; i < nCount; i++) {
				tagStr[i] = st.nextToken();
			}

			return tagStr;
		} else {
			return null;
		}
	}

	public static int[] sepStringToArrayInt(String srcStr, String sep) {
		StringTokenizer st = new StringTokenizer(srcStr, sep);
		int nCount = st.countTokens();

		if (nCount > 0) {
			try {
				int[] tagInt = new int[nCount];

				for (int i = 0; i < nCount; i++) {
					// One non-numeric token makes the whole result null instead of a partial
					// array.
					tagInt[i] = Integer.parseInt (st.nextToken());
				}

				return tagInt;
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("[No Numeric String]");
				return null;
			}
		} else {
			return null;
		}
	}

	public static String toKsc5601(String str) {
		if (str == null) {
			return str;
		}

		try {
			// Reinterprets the string's ISO-8859-1 bytes as KSC5601; to8859_1 does the reverse,
			// and an unsupported charset yields "".
			return new String(str.getBytes("8859_1"), "KSC5601");
		} catch (UnsupportedEncodingException ex) {
			return "";
		}
	}

	public static String to8859_1(String str) {
		try {
			return new String(str.getBytes("KSC5601"), "8859_1");
		} catch (UnsupportedEncodingException ex) {
			return "";
		}
	}
	
	/**
	 * Function : toPriceStr
	 * Description : Price 적용...
	 * 				ex) 777777777 -> 777,777,777
	 */	

	public static String toPriceStr(int num){
		String sPlus = "";
		if (num < 0) {
			sPlus = "-";
		}

		num = Math.abs(num);	// 절대값

		String strnum = String.valueOf(num);
		String strres = "";

		int unit = 3;
		int plag = strnum.length();

		// Walks back from the end in three-digit groups, the last group taking the leftover width;
		// 1234567 builds ",567", ",234,567", then ",1,234,567", and substring(1) drops the leading
		// comma.
		while (plag > 0) {
			plag -= unit;

			if (plag <= 0) {
				unit  += plag;
				plag = 0;
			}

			strres = "," + strnum.substring(plag, plag + unit) + strres;
		}

		return sPlus + strres.substring(1);
	}

	/**
	 * Function : toRate
	 * Description :%(소숫점2)적용...
	 */
	public static float toRate(float fRate){
		// Rounds to two decimals: 0.12345 times 100 is 12.345, rounds to 12, and gives 0.12.
		return Math.round(fRate * 100) / (float)100;
	}

	public static int toInt(String strYYYYMM) {
		String strYYYY = strYYYYMM.substring(0, 4);
		// Skips the character at index 4, so "2009-03" becomes the int 200903 and months order
		// numerically.
		String strMM = strYYYYMM.substring(5);

		return Integer.parseInt(strYYYY + strMM);
	}

	public static String toMax(String src, String comp) {
		// On a tie toMax returns comp, toMin returns src, and isMax returns false.
		if (toInt(src) > toInt(comp)) {
			return src;
		}

		return comp;
	}

	public static String toMin(String src, String comp) {
		if (toInt(src) > toInt(comp)) {
			return comp;
		}

		return src;
	}

	public static boolean isMax(String src, String comp) {
		if (toInt(src) > toInt(comp)) {
			return true;
		}

		return false;
	}

	public static String toNextMonth(String strYYYYMM) {
		String strYYYY = strYYYYMM.substring(0, 4);
		String strMM = strYYYYMM.substring(5);

		int nYYYY = Integer.parseInt(strYYYY);
		int nMM = Integer.parseInt(strMM);

		// December rolls the year: "2009-12" becomes "2010-01".
		if (nMM == 12) {
			nYYYY += 1;
			nMM = 1;
		} else {
			nMM += 1;
		}

		return nYYYY + "-" + getZeroString(nMM, 2);
	}

	public static String xml2str(String input) {
		if (input == null) {
			return "";
		}

		// The ampersand is escaped first so the ampersands added by &lt; and &gt; are not escaped
		// again.
		input = input.replaceAll("&", "&amp;");
		input = input.replaceAll("<", "&lt;");
		input = input.replaceAll(">", "&gt;");

		return input;
	}

	/**
	 * function : setEncoding
	 * description : encoding charset을 재설정
	 * ex) setEncoding("한글문자열", "MS949");
	 */
	public static String setEncoding(final String source, final String charset) {
		String rtn_str;

		try {
			// Encodes with charset and decodes with the platform default, so the text changes
			// whenever the two differ; any failure gives "".
			rtn_str = new String(source.getBytes(charset));
		} catch(Exception e) {
			e.printStackTrace();
			return "";
		}
		
		return rtn_str;
	}
			 
	/**
	 * function : str2date
	 * description : 'yyyyMMdd'를 'yyyy. MM. dd'로 표시
	 * ex) str2date("20071220") => '2007. 12. 20'
	 */	
	public static String str2date(final String source) {
		// Null, blank or "null" input gives "-"; otherwise at least eight characters are needed.
		if(StringHandler.isEmpty(source)) return "-";

		String yyyy = source.substring(0, 4);
		String mm = source.substring(4, 6);
		String dd = source.substring(6, 8);
		return yyyy + ". " + mm + ". " + dd;
	}

	/**
	 * function : commaString
	 * description : 3자리마다 ',' 붙여서 리턴
	 */
	public static String commaString(final String source) {
		String commaed_str = "";

		try {
			// Grouping follows the default locale; ten integer digits covers every int, so no
			// digits are cut, and non-numeric text gives "".
			NumberFormat nf = NumberFormat.getInstance();
	        nf.setMaximumIntegerDigits(10);

	        commaed_str = nf.format(Integer.valueOf(source));
		} catch(NumberFormatException e) {
			e.printStackTrace();
			commaed_str = "";
		}

        return commaed_str;
 	}

	public static String commaString(final int source) {
		String commaed_str = "";

		try {
			NumberFormat nf = NumberFormat.getInstance();
	        nf.setMaximumIntegerDigits(10);
	        commaed_str = nf.format(source);
		} catch(NumberFormatException e) {
			e.printStackTrace();
			commaed_str = "";
		}

        return commaed_str;
	}

	public static String urlEncoding(String value) {
		String sResult = "";
		try {
			// Form encoding: a space becomes "+" and a newline "%0A".
			sResult = URLEncoder.encode(value , "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			sResult = "";
		}
		return sResult;
	}

	public static void main(String[] args) {
		String FORWARD = "2009-01";
		String BACKWARD = "2009-12";

		//1. Loop 테스트..
		String strVar = FORWARD;

		// The loop stops only once strVar is past BACKWARD, so it prints 2009-01 through 2009-12
		// inclusive.
		while(!isMax(strVar, BACKWARD)) {
			System.out.println(">>>>>>>>> " + strVar);

			strVar = toNextMonth(strVar);
		}

		//2. toPriceStr Test
		System.out.println( toPriceStr(34000));
		System.out.println( toPriceStr(100));
		System.out.println( toPriceStr(3400000));
		System.out.println( toPriceStr(340000000));
		System.out.println( toPriceStr(-340000000));

		//3. BigDecimal Test
		BigDecimal num1 = new BigDecimal("1");
		BigDecimal num2 = new BigDecimal("1.4");
		// BigDecimal subtraction prints the exact -0.4, in contrast with the float subtraction
		// below.
		System.out.println(String.valueOf(num1.subtract(num2)));

		// 4. 환율적용시 Test
		System.out.println(1.0000000f - 1.1000038f);
		int diff = (int)(12500f) - (int)(12600f);
		System.out.println(diff);
		// diff is -100, so this prints -0.1.
		System.out.println(diff / (float)1000);
	}
}
