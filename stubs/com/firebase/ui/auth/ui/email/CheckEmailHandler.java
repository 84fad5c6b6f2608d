// Stand-in for FirebaseUI's CheckEmailHandler: keeps the result set on it (ResultViewModel).
package com.firebase.ui.auth.ui.email;

import viewmodel.ResultViewModel;

public class CheckEmailHandler extends ResultViewModel {}
