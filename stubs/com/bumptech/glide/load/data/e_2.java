// Stand-in for the image loader's data fetcher: d() tells where its data comes from.
package com.bumptech.glide.load.data;

import com.bumptech.glide.load.DataSource;

public interface e_2 {
    DataSource d();
}
