package stubs.backend

// Sign-in through other accounts: the WEKA web login and the social networks (user providers).
fun Routes.providerRoutes() {
    // The web-login page; it hands back to the app's address given in `url`.
    get("v1/weka/link") {
        installation()
        val returnUrl = query["url"] ?: throw ApiError(400, "request.invalid", "url missing")
        mapOf("link" to baseUrl + "weka/login?return=" + java.net.URLEncoder.encode(returnUrl, "UTF-8"))
    }
    // The WEKA login itself is not offered here: the page says so and links back to the app.
    get("weka/login", api = false) {
        val back = query["return"] ?: ""
        bytesReply("text/html; charset=utf-8", ("<html><body><p>WEKA login is not available on this server.</p>" +
            "<a href=\"" + back.replace("\"", "&quot;") + "\">Back</a></body></html>").toByteArray())
    }
    // No social networks are configured here.
    get("v1/userProviders") {
        installation()
        mapOf("userProviders" to emptyList<Any>())
    }
    // Without providers no social account can be verified.
    post("v1/userProviders/userInformation") {
        installation()
        throw ApiError(400, "user.provider.not.supported")
    }
}
