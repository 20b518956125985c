package com.tornerex.u00660.dto2.introactivity;

import com.tornerex.u00660.dto.intro.ConfigProfileData;

// 프로파일 정보 (매장 정보와 같은 프로파일)
public class ResponseIntroActivityResponseDataProfile extends ConfigProfileData {
}
