// Stand-in for FirebaseUI's CheckEmailHandler: keeps the result set on it (OperableViewModel).
package com.firebase.ui.auth.ui.email;

import com.firebase.ui.auth.viewmodel.OperableViewModel;

public class CheckEmailHandler extends OperableViewModel {}
