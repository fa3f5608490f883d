/*
 * Ignores the requested class and always builds a StorageCleanViewModel over the repository; the
 * result is cast to the requested type without a check.
 */
package com.oh.app.modules.newstorageclean

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.oh.app.modules.database.repository.FileRepository

/**
 * Makes StorageCleanViewModel for `by viewModels` over the given repository.
 */
class StorageCleanDataSource(private val repository: FileRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StorageCleanViewModel(repository) as T
}
