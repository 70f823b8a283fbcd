// Stand-in for the AWS SDK's client settings: the stand-in clients take it and need none of it.
package com.amazonaws;

public class ClientConfiguration {
}
