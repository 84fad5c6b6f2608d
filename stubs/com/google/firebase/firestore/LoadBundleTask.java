// Stand-in for Firestore's LoadBundleTask: only cast to here (no bundles are loaded), so a type with no members.
package com.google.firebase.firestore;

/**
 * This is not a Task, unlike Firestore's LoadBundleTask, which is a Task of load progress.
 */
public class LoadBundleTask {}
