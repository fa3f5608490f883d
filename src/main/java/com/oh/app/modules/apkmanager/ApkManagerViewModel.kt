package com.oh.app.modules.apkmanager

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oh.app.modules.database.entity.ApkFileInfo
import com.oh.app.modules.database.repository.ApkFileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The stored APK files as a live list (following the database while observed), and removal of
 * their rows once the files are deleted.
 */
class ApkManagerViewModel(private val repository: ApkFileRepository) : ViewModel() {

    val apkFiles: LiveData<List<ApkFileInfo>> = object : LiveData<List<ApkFileInfo>>() {
        private var job: Job? = null

        override fun onActive() {
            job = viewModelScope.launch(Dispatchers.IO) { repository.dao.getAll().collect { postValue(it) } }
        }

        override fun onInactive() {
            job?.cancel()
        }
    }

    fun deleteApkFile(info: ApkFileInfo) = deleteApkFiles(listOf(info))

    fun deleteApkFiles(list: List<ApkFileInfo>) {
        viewModelScope.launch(Dispatchers.IO) { repository.dao.delete(list) }
    }
}
