/*
 * Pairs a user id with a cost as two longs, printed by toString.
 */
package app.classroom.data;

public class ResponderStudentAnswer{

    public long userId;
    public long cost;

	
    
    @Override
    public String toString() {
        return "ResponderStudentAnswer : [  userId =  "+userId+";  cost =  "+cost+"; ]";
    }
}
