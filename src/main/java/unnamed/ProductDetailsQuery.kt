/*
 * Resolves a product id to a ProductDetailsResult, with type choosing the path. Type 0 builds
 * billing query parameters through reflective builder calls and suspends until the listener proxy
 * resumes it through ContinuationResumer. Any other type chains two ProductDetailsQuery instances,
 * held in client and state, and picks a result from them.
 */
package unnamed

import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Queries product details either directly through the billing client via reflection,
 * or by asking [client] first and falling back to [state].
 */
class ProductDetailsQuery(
    val client: Any?,
    val state: Any?,
    val type: Byte
) {
    suspend fun queryProductDetails(productId: String): ProductDetailsResult {
        return when (type.toInt()) {
            0 -> suspendCancellableCoroutine<ProductDetailsResult> { continuation ->
                val resumer = ContinuationResumer(continuation)
                val wrapper = client as BillingClientWrapper?
                if (wrapper != null) {
                    // On this path state holds the product type string passed to setProductType.
                    val productType = state as String
                    // newBuilder is static, so it is invoked with a null receiver. A null result
                    // fails through error with IllegalStateException.
                    val productBuilder = QueryProductDetailsParams.Product::class.java
                        .getMethod("newBuilder")
                        .invoke(null)
                        ?: error("Static method newBuilder returned null")
                    val productMethods = mapOf(
                        "setProductId" to arrayOf<Class<*>>(String::class.java),
                        "setProductType" to arrayOf<Class<*>>(String::class.java),
                        "build" to arrayOf<Class<*>>()
                    )
                    val productCall = ReflectiveBuilder(productMethods, true, 5.toByte())
                    productCall.target = productBuilder
                    val withId = productCall.call(productBuilder, "setProductId", productId)
                    // target is moved to each returned builder before the next call, so every
                    // setter acts on the latest builder.
                    productCall.target = withId
                    val withType = productCall.call(withId, "setProductType", productType)
                    productCall.target = withType
                    val product = productCall.call(withType, "build")
                    val products = listOf(ProductHandle(product))
                    val paramsBuilder = QueryProductDetailsParams::class.java
                        .getMethod("newBuilder")
                        .invoke(null)
                        ?: error("Static method newBuilder returned null")
                    val paramsMethods = mapOf(
                        "setProductList" to arrayOf<Class<*>>(List::class.java),
                        "build" to arrayOf<Class<*>>()
                    )
                    val paramsCall = ReflectiveBuilder(paramsMethods, true, 7.toByte())
                    paramsCall.target = paramsBuilder
                    // The list is unwrapped back to the raw product objects that setProductList
                    // receives.
                    val withList = paramsCall.call(paramsCall.target, "setProductList", products.map { it.product })
                    paramsCall.target = withList
                    val params = ReflectiveBuilder(paramsCall.call(withList, "build"), 6.toByte())
                    val listener: ReflectiveListener = ProductDetailsResponseListener(ProductDetailsCallback(resumer))
                    val billingClient = wrapper.billingClient
                    // The call returns at once, and the coroutine is resumed later from the
                    // listener through ProductDetailsCallback.
                    billingClient.callMethod(
                        billingClient.client,
                        "queryProductDetailsAsync",
                        params.target,
                        listener.createProxy()
                    )
                }
            }
            else -> {
                val fallback = state as ProductDetailsQuery
                // A success is returned as is. A failure is replaced by the fallback's result,
                // whatever it is. An error is replaced only by a fallback success; for example,
                // error then fallback failure returns the first error.
                when (val result = (client as ProductDetailsQuery).queryProductDetails(productId)) {
                    is ProductDetailsSuccess -> result
                    is ProductDetailsFailure -> fallback.queryProductDetails(productId)
                    is ProductDetailsError -> {
                        // Keep the first result unless the fallback succeeds
                        val retry = fallback.queryProductDetails(productId)
                        if (retry is ProductDetailsSuccess) retry else result
                    }
                }
            }
        }
    }
}
