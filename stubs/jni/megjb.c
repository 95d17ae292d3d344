/* Stand-in for the billing SDK's native library (megjb): it holds nothing; it is only loaded. */
