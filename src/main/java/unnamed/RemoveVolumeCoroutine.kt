package unnamed

import com.velveza.aisecure.plus.nasstatus.NasRemoveVolumeActivity

class RemoveVolumeCoroutine(private val activity: NasRemoveVolumeActivity) {
    suspend fun invoke() {
        // The task is bound to the activity's RESUMED lifecycle state.
        LifecycleRunner.repeatOnLifecycle(
            this.activity,
            LifecycleState.RESUMED,
            RemoveVolumeTask(this.activity, null)
        )
    }
}
