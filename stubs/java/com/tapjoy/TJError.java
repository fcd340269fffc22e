package com.tapjoy;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public class TJError {
    public String message;
}
