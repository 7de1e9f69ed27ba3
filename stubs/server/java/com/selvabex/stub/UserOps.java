package com.selvabex.stub;

/**
 * Session operations: login, rights, terms, menus, banner, news and picture upload.
 */
class UserOps {
    static void register(StubServer server) {
    }
}
