package com.oh.clean.data;

parcelable AppJunkInfo;
