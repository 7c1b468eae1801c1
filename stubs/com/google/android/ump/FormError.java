// Stand-in for Google's UMP consent SDK (an ad service, not rebuilt here): a consent error.
package com.google.android.ump;

public class FormError {
}
