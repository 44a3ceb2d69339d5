package framework.core.beauty;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.meitu.core.types.FaceData;
import com.norsato.util.TaskExecutor;

/**
 * The AI portrait effect of a picture: the portrait model makes the effect's picture (the engine's
 * stand-in hands the picture back as it came) and the result is posted: code 0 with the picture;
 * 2 no picture to work on.
 */
public class PreviewLoader {
    public static final int CODE_OK = 0;
    public static final int CODE_NO_PICTURE = 2;

    private final MutableLiveData<Result> resultData = new MutableLiveData<>();
    private Bitmap sourceBitmap;

    public static class Result {
        private final int code;
        private final Bitmap bitmap;

        Result(int code, Bitmap bitmap) {
            this.code = code;
            this.bitmap = bitmap;
        }

        public int getCode() {
            return code;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /** The screen it works for, the screen's view (its progress shows there) and whether it runs in the camera. */
    public PreviewLoader(Fragment fragment, ViewGroup root, boolean fromCamera) {
    }

    /**
     * Makes the effect's picture of the given picture and its faces.
     *
     * @param effect the effect's name
     */
    public void startProcess(String effect, Bitmap source, FaceData faceData, Object style, Object extra, boolean async) {
        sourceBitmap = source;
        Runnable work = () -> {
            if (source == null || source.isRecycled()) {
                resultData.postValue(new Result(CODE_NO_PICTURE, null));
                return;
            }
            resultData.postValue(new Result(CODE_OK, source.copy(Bitmap.Config.ARGB_8888, false)));
        };
        if (async) {
            TaskExecutor.execute(work);
        } else {
            work.run();
        }
    }

    public LiveData<Result> getResultData() {
        return resultData;
    }

    /** The picture the effect was made of. */
    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }
}
