package com.tornerex.u00660.dto.leaflet;

import java.io.Serializable;

/* 리플렛 항목 dto (앱에서 읽는 값 없음) */
public class Resp implements Serializable {
}
