// Stand-in for FirebaseUI's CheckPhoneHandler: keeps the phone-number hint result set on it (ResultViewModel).
package com.firebase.ui.auth.ui.phone;

import viewmodel.ResultViewModel;

public class CheckPhoneHandler extends ResultViewModel {}
