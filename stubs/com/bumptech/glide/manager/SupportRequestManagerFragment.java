// Stand-in for Glide's SupportRequestManagerFragment: only printed by its tree node.
package com.bumptech.glide.manager;

public class SupportRequestManagerFragment {
}
