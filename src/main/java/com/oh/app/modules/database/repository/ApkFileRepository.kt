package com.oh.app.modules.database.repository

import com.oh.app.modules.database.dao.ApkFileDao

/**
 * Access point to the stored APK files for the scanner and the APK manager.
 */
class ApkFileRepository(val dao: ApkFileDao)
