/*
 * Builds random passwords with SecureRandom. For type ConstantSet.ONE it draws equal-sized groups
 * of digits, uppercase, lowercase and symbols, shuffles the group order, joins the groups and then
 * shuffles every character. Any other type returns an empty string.
 */
package com.calbevex.inc.Utilities;

import com.calbevex.inc.fields.ConstantSet;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*
FLOW

1. choose a type and strength
  2. Populate digits, symbol groups, etc.. based on strength
3. Shuffle the groups
4. assemble them in order
5. Shuffle final result
 */

public final class PasswordGenerator {

    /**
     * One shared SecureRandom drives both the character picks and both shuffles.
     */
    private static SecureRandom random = new SecureRandom();

    public static String generatePassword(int type)
    {
        String password = "";
        int arraySize = 8;

        //what strength do you want?
        int options;
        switch (type)
        {
            case ConstantSet.ONE: // STRONG - MIX
                options = 4;
                break;
            default:
                options = 1;
                break;
        }

        // Integer division: for ConstantSet.ONE, 8 / 4 gives 2 characters per group, so the
        // password is 8 long with exactly two of each kind.
        int amountPerGroup = (int) arraySize / options;

        // Only ConstantSet.ONE has a case here, so for any other type the password stays empty.
        switch (type)
        {
            case ConstantSet.ONE: {

                List<String> temp = new ArrayList<String>();
                temp.add(randomString("0123456789", amountPerGroup));
                temp.add(randomString("ABCDEFGHIJKLMNOPQRSTUVWXYZ", amountPerGroup));
                temp.add(randomString("abcdefghijklmnopqrstuvwxyz", amountPerGroup));
                temp.add(randomString("~`!@#$%^&*()_-=+|[]{}';:,.<>?/", amountPerGroup));

                Collections.shuffle(temp, random);

                for(String check : temp)
                    password += check;

                //need to shuffle this final result
                password = shuffleString(password);
            }
                break;
        }

        return password;
    }

    //only used for letters, numbers, and special characters
    private static String shuffleString(String string)
    {
        // split("") yields one-character strings. The fixed-size list from Arrays.asList still
        // allows the element swaps that shuffle performs.
        List<String> letters = Arrays.asList(string.split(""));
        Collections.shuffle(letters, random);

        String shuffled = "";
        for (String letter : letters)
            shuffled += letter;

        return shuffled;
    }

    private static String randomString(String possibleChars, int length)
    {
        // A length of zero also gives an empty string, because the loop never runs.
        if (length < 0) {
            return "";
        }

        StringBuilder password = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            int randomIndex = random.nextInt(possibleChars.length());
            password.append(possibleChars.charAt(randomIndex));
        }

        return password.toString();
    }
}
