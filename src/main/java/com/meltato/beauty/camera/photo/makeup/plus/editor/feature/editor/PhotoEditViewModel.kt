/*
 * Gives photo editing a view model holding a DataRepository and a main-thread coroutine scope,
 * whose coroutines are all cancelled when the view model is cleared.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.editor

import androidx.lifecycle.ViewModel
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.DataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class PhotoEditViewModel(
    private val dataRepository: DataRepository,
) : ViewModel() {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings.
     */
    private val viewModelJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

}
