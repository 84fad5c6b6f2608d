// Stand-in for Glide's Options: no caller reads or sets an option, so it carries none.
package com.bumptech.glide.load;

public final class Options {
}
