package com.oh.app.modules.newstorageclean

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.database.repository.FileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The file index as live lists: files in place by type (allFiles, imageList, videoList, audioList,
 * documentList) and the recycle bin (photoList, recycleVideoList, and otherList with every trashed
 * file). A list follows the database while it has observers.
 */
class StorageCleanViewModel(repository: FileRepository) : ViewModel() {
    private val dao = repository.fileDao

    val allFiles = live(dao.getAll())
    val imageList = live(dao.getByFileType(1))
    val videoList = live(dao.getByFileType(2))
    val audioList = live(dao.getByFileType(3))
    val documentList = live(dao.getByFileType(4))

    /**
     * State 1 marks a file in the recycle bin.
     */
    val photoList = live(dao.getByFileTypeAndState(1, 1))
    val recycleVideoList = live(dao.getByFileTypeAndState(2, 1))
    /**
     * Trashed files of types 0 to 4 in one list; combine emits only after every type's flow has
     * emitted once.
     */
    val otherList = live(combine((0..4).map { dao.getByFileTypeAndState(it, 1) }) { lists -> lists.flatMap { it } })

    private fun live(flow: Flow<List<FileEntity>>): LiveData<MutableList<FileEntity>> =
        object : LiveData<MutableList<FileEntity>>() {
            private var job: Job? = null

            override fun onActive() {
                // Collected on IO, so postValue is used; each list is copied into a new ArrayList
                // to give a MutableList.
                job = viewModelScope.launch(Dispatchers.IO) { flow.collect { postValue(ArrayList(it)) } }
            }

            override fun onInactive() {
                // Collection stops with the last observer, and a new observer starts a fresh one.
                job?.cancel()
            }
        }
}
