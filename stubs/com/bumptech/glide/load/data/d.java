// Stand-in for the image loader's fetch callback: c(e) when the fetch failed, g(data) when the data is ready.
package com.bumptech.glide.load.data;

public interface d {
    void c(Exception e);

    void g(Object data);
}
