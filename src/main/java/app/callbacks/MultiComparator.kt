/*
 * Supplies a Comparator whose rule is chosen by kind. Kind 0 orders billing products numerically;
 * kinds 1 and 2 pass the target as the first argument to static helpers on Cbor and View. Every
 * other kind takes the DocumentSet path.
 */
package app.callbacks

import androidx.credentials.webauthn.Cbor
import com.android.billingclient.api.ProductDetails
import com.google.firebase.firestore.core.DocumentViewChange
import com.google.firebase.firestore.core.View
import com.google.firebase.firestore.model.Document
import com.google.firebase.firestore.model.DocumentSet
import java.util.Comparator

class MultiComparator(val target: Any, val kind: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            0 -> {
                // Casting a null or wrongly typed argument throws instead of returning an
                // ordering.
                val a1 = o1 as ProductDetails
                val a2 = o2 as ProductDetails
                // Orders entries by the number after "point_"; unparsable ids count as 0
                Integer.compare(
                    try {
                        // Every occurrence of "point_" is removed, not just a leading one. The
                        // comparison is numeric, not textual: "point_9" gives 9 and "point_10"
                        // gives 10, so 9 sorts first. An id such as "point_x" parses to 0 and ties
                        // with other unparsable ids.
                        Integer.parseInt(a1.productId.replace("point_", ""))
                    } catch (e: NumberFormatException) {
                        // The stack trace is printed on every failed comparison, so sorting a list
                        // with one bad id can print it many times.
                        e.printStackTrace()
                        0
                    },
                    try {
                        Integer.parseInt(a2.productId.replace("point_", ""))
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        0
                    }
                )
            }
            1 -> {
                // Kind 1 compares two byte arrays through Cbor's static helper a, with the target
                // as its first argument.
                Cbor.a(target as Cbor, o1 as ByteArray, o2 as ByteArray)
            }
            2 -> {
                return View.a(target as View, o1 as DocumentViewChange, o2 as DocumentViewChange)
            }
            else -> {
                // The target must itself be a comparator, and DocumentSet.a receives it along with
                // the two documents.
                return DocumentSet.a(target as Comparator<in Any?>, o1 as Document, o2 as Document)
            }
        }
    }
}
