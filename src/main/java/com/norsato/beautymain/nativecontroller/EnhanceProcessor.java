package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;

/**
 * "AI enhance": the enhancing model's result of the editor's picture (the engine's stand-in hands
 * the picture back as it came), and the picture the module applies (the result blended at the
 * user's strength).
 */
public class EnhanceProcessor extends NativeController {
    private NativeBitmap effect;

    /** The model's result at full strength. */
    public synchronized void enhance(int level) {
        NativeBitmap result = process("AIEnhance", 1, level);
        effect = result == null ? null : NativeBitmap.createBitmap(result.getImage());
    }

    public NativeBitmap getEffectBitmap() {
        return effect != null ? effect : getOriginalBitmap();
    }

    public NativeBitmap getOriginalBitmap() {
        return source();
    }

    public NativeBitmap getCurrentBitmap() {
        return preview();
    }

    public NativeBitmap copyOriginalBitmap() {
        NativeBitmap original = getOriginalBitmap();
        return original == null ? null : NativeBitmap.createBitmap(original.getImage());
    }

    /** The picture the module applies. */
    public synchronized void setResult(NativeBitmap result) {
        if (result != null) {
            preview = result;
            if (!hasEffect()) {
                imageStackModels.add(new ImageStackModel("AIEnhance"));
            }
        }
    }

    /** The model has given its result. */
    public boolean getFaceResult() {
        return effect != null;
    }
}
