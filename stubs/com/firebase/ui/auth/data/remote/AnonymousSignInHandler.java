// Stand-in for FirebaseUI's AnonymousSignInHandler: keeps the result set on it (OperableViewModel).
package com.firebase.ui.auth.data.remote;

import com.firebase.ui.auth.viewmodel.OperableViewModel;

public class AnonymousSignInHandler extends OperableViewModel {}
