package com.mivorio.dev623845.app703658;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Prefers full 32-bit ARGB decoding, four bytes per pixel.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
