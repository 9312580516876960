package com.neusoft.android.pacsmobile.source.network.socket.model

/** The study of a ws_load_series reply. */
data class StudyInfo(val id: String = "")
