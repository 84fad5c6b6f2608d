// Stand-in for Glide's RequestManagerFragment: only printed by its tree node.
package com.bumptech.glide.manager;

public class RequestManagerFragment {
}
