package foundation.common.helper.assets;

import android.content.Context;
import java.io.File;

/** The model files of the AI effects, downloaded into the app's "models" folder. */
public class ModelFileUtils {

    /** The model file is there and not empty. */
    public static boolean isFileReady(Context context, String fileName) {
        File file = new File(new File(context.getFilesDir(), "models"), fileName);
        return file.isFile() && file.length() > 0;
    }
}
