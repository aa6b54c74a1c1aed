package fr.quavedor.chaudpatatequizz;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between long[] and List<Long>, the forms used for id lists in intent extras.
 */
public class Util {
    //convert a ArrayList<Long> to long []
    public static long[] convertArrayListLongToArrayLong(List<Long> arrayListLong) {
        long[] arraylong = new long[arrayListLong.size()];
          for (int i=0; i<arrayListLong.size();i++) {
          //There may be a NullPointerException here if element i is null
           arraylong[i]=arrayListLong.get(i);
       }
       return arraylong;

     }
    
    //convert a long [] to a ArrayList<Long>
    public static List<Long> convertArrayLongToArrayListLong(long[] arraylong)
    {
    	// An empty array gives an empty list. A null array throws NullPointerException in the
    	// loop.
    	List<Long> arrayListLong = new ArrayList<Long>();
    	for (long current : arraylong)
    	{
    		arrayListLong.add(current);
    	}
    	
    	return arrayListLong;
    }
}
