package com.calbevex.inc.Utilities;

/**
 * Every endpoint is fixed when the class loads, from the environment constant, so changing targets
 * means a rebuild.
 */
public final class ServerConfig {

    /**
     * Picks the case used in each switch below. It must be one of the Environment constants, or
     * every field falls to its default branch.
     */
    public static final int environment = Environment.thisMachine;
    /**
     * Not final, so that a run can point the app at a broker on another port of this machine.
     */
    public static String brokerUrl;
    public static final String apiUrl;
    public static final String mediaUrl;
    public static final String thumbnailUrl;
    /**
     * The backend replacement's port on this machine: the system property backend.port, which the
     * build sets to a free port for the tests, else 9900.
     */
    private static final String backendPort = System.getProperty("backend.port", "9900");

    static {

        // Each branch must assign the field exactly once, default included, because static final
        // fields need definite assignment.
        switch (environment) {

            case Environment.test: brokerUrl = "tcp://awsmqtt-test.vendor.example:1882"; break;
            case Environment.production: brokerUrl = "ssl://awsmqtt.vendor.example:443"; break;
            case Environment.localHostA: brokerUrl = "tcp://192.168.0.71:1882"; break;
            case Environment.localHostC: brokerUrl = "tcp://192.168.0.124:1882"; break;
            case Environment.localHostD: brokerUrl = "tcp://192.168.0.71:1882"; break;
            case Environment.localHostB: brokerUrl = "tcp://192.168.229.2:1882"; break;
            case Environment.thisMachine: brokerUrl = "tcp://127.0.0.1:1883"; break;
            default: brokerUrl = "tcp://awsmqtt.vendor.example:1882"; break;

        }

        switch (environment) {

            case Environment.test: apiUrl = "https://api-test.vendor.example/api/v1/"; break;
            case Environment.production: apiUrl = "https://awsapi.vendor.example:443"; break;
            case Environment.localHostA: apiUrl = "http://192.168.0.71:9900/api/v1/"; break;
            case Environment.localHostC: apiUrl = "http://192.168.0.124:9900/api/v1/"; break;
            case Environment.localHostD: apiUrl = "http://192.168.0.71:9900/api/v1/"; break;
            case Environment.localHostB: apiUrl = "http://192.168.229.2:9000/api/v1/"; break;
            case Environment.thisMachine: apiUrl = "http://127.0.0.1:" + backendPort + "/api/v1/"; break;
            default: apiUrl = "https://api.vendor.example/api/v1/"; break;

        }

        // Only production uses the non-test media location. Every other environment, default
        // included, shares the test one.
        switch (environment) {

            case Environment.test: mediaUrl = "https://s3.amazonaws.com/test-media.vendor.example/"; break;
            case Environment.production: mediaUrl = "https://s3.amazonaws.com/media.vendor.example/"; break;
            case Environment.localHostA: mediaUrl = "https://s3.amazonaws.com/test-media.vendor.example/"; break;
            case Environment.localHostC: mediaUrl = "https://s3.amazonaws.com/test-media.vendor.example/"; break;
            case Environment.localHostD: mediaUrl = "https://s3.amazonaws.com/test-media.vendor.example/"; break;
            case Environment.localHostB: mediaUrl = "https://s3.amazonaws.com/test-media.vendor.example/"; break;
            case Environment.thisMachine: mediaUrl = "http://127.0.0.1:" + backendPort + "/media/"; break;
            default: mediaUrl = "https://s3.amazonaws.com/test-media.vendor.example/"; break;

        }

        // Same split as mediaUrl: only production leaves the test thumbnail location.
        switch (environment) {

            case Environment.test: thumbnailUrl = "https://s3.amazonaws.com/test-thumbnails.vendor.example/"; break;
            case Environment.production: thumbnailUrl = "https://s3.amazonaws.com/thumbnails.vendor.example/"; break;
            case Environment.localHostA: thumbnailUrl = "https://s3.amazonaws.com/test-thumbnails.vendor.example/"; break;
            case Environment.localHostC: thumbnailUrl = "https://s3.amazonaws.com/test-thumbnails.vendor.example/"; break;
            case Environment.localHostD: thumbnailUrl = "https://s3.amazonaws.com/test-thumbnails.vendor.example/"; break;
            case Environment.localHostB: thumbnailUrl = "https://s3.amazonaws.com/test-thumbnails.vendor.example/"; break;
            case Environment.thisMachine: thumbnailUrl = "http://127.0.0.1:" + backendPort + "/thumbnails/"; break;
            default: thumbnailUrl = "https://s3.amazonaws.com/test-thumbnails.vendor.example/"; break;

        }

    }

    // int constants standing in for an enum of server environments
    public static final class Environment {

        /**
         * Values must stay distinct, because each one is a switch case label. Their order here
         * does not matter.
         */
        public static final int test = 1;
        public static final int production = 2;
        public static final int localHostA = 3;
        public static final int localHostB = 4;
        public static final int localHostC = 5;
        public static final int localHostD = 6;
        /**
         * This machine: the backend replacement and the broker on 127.0.0.1.
         */
        public static final int thisMachine = 7;

        /**
         * With a final class and a protected constructor, only code in this package can create an
         * instance.
         */
        protected Environment() { }

        private static final int[] allValues = new int[] { test, production, localHostA, localHostB, localHostC, localHostD, thisMachine };
        /**
         * Returns a copy, so callers cannot change the stored array.
         */
        public static int[] allValues() { return allValues.clone(); }

    }

}
