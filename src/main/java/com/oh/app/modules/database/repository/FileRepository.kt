package com.oh.app.modules.database.repository

import com.oh.app.modules.database.dao.FileDao

/**
 * Access point to the file index for managers and view models.
 */
class FileRepository(val fileDao: FileDao)
