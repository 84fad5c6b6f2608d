// Stand-in for the sign-in UI's phone-number hint handler: keeps the result set on it (ResultViewModel).
package phone;

import viewmodel.ResultViewModel;

public class PhoneHintHandler extends ResultViewModel {}
