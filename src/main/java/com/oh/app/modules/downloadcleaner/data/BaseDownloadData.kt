/*
 * Sealed root type for download data; DownloadFileInfo extends it.
 */
package com.oh.app.modules.downloadcleaner.data

sealed class BaseDownloadData
