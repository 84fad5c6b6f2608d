// Stand-in for the image loader's DataFetcher: getDataSource() tells where its data comes from; its DataCallback is told when the fetch failed or the data is ready.
package com.bumptech.glide.load.data;

import com.bumptech.glide.load.DataSource;

public interface DataFetcher {
    DataSource getDataSource();

    interface DataCallback {
        void onLoadFailed(Exception e);

        void onDataReady(Object data);
    }
}
