/*
 * Holds the shared state of a multi-person buzzer round: the widget rectangle, the participants,
 * the current state and the fastest responder. hasParticipator scans the list. getEncodedLength
 * predicts the byte size of the record from the participants' names and curState.
 */
package app.classroom.data;

import cn.galsalor.common.util.StringUtil;

import java.util.List;

/**
 * 多人抢答的全局数据
 *
 */

public class ResponderGlobalData{

	public int x;
	public int y;
	public int w;
	public int h;
	public int z;
	public int participatorNum;
	public List<ResponderParticipator> participators;
	public int curState;
	public int xp;
	public int yp;
	public long endTime;
    public long userId;
    //最快抢答的信息
    public int fastestGuyNameSize;
    public String fastestGuyName;
    public int fastestGuyTime;



    //检测某个人是不是在抢答的人中
    public boolean hasParticipator(long userId)
    {
        if(participatorNum > 0)
        {
            for (int i = 0; i < participators.size();i ++)
            {
                if(participators.get(i).userId == userId)
                {
                    return true;
                }
            }
        }
        return false;
    }



    //以下是需要的胡计算的协议长度
    public int getEncodedLength()
    {
        // The estimate starts at a fixed 24 bytes. For example, two participants with names of 6
        // and 9 bytes and curState 1 give 24+19+22+4+16 = 85.
        int length = 24;
        if(participators != null)
        {
            for (int i = 0; i < this.participators.size();i ++)
            {
                //id(8) + name_size(4) + flag(1) + 名字长度
                ResponderGlobalData.ResponderParticipator participator = participators.get(i);
                // The trailing +1 is the flag byte. The name adds whatever byte count StringUtil
                // reports for it.
                length += 12 + StringUtil.getStringToByteLength(participator.name)+1;
            }
        }
        // These 4 bytes are added whatever the state.
        length+=4;
        // State 1 adds 16 bytes and state 4 adds 8, while other states add nothing. In state 4
        // with userId 5 and a 6-byte fastest name, the total grows by 8+4+6+4 = 22.
        if(curState == 1)
        {
            length+=16;
        }else if(curState == 4)
        {
            length+=8;
            if(userId > 0)
            {
                length+= 4;
                length += StringUtil.getStringToByteLength(fastestGuyName)+4;
            }
        }
        return  length;
    }


	/**
	 * Static nested, so participants can be created without a ResponderGlobalData instance.
	 */
	public static class ResponderParticipator{
		public long userId;
		public int nameSize;
		public String name;
		public byte identity;

		@Override
		public String toString() {
			return "Participator : [  userId =  "+userId+";  nameSize =  "+nameSize+";  name =  "+name+";  identidy =  "+identity+"; ]";
		}

	}

	@Override
	public String toString() {
		return "ResponderGlobalData : [  x =  "+x+";  y =  "+y+";  w =  "+w+";  h =  "+h+";  z =  "+z+";  participatorNum =  "+participatorNum+";  participators =  "+participators+";  curState =  "+curState+";  xp =  "+xp+";  yp =  "+yp+";  endtime =  "+endTime+";  userId =  "+userId+";  fastestGuyNameSize =  "+fastestGuyNameSize+";  fastestGuyName =  "+fastestGuyName+";  fastestGuyTime =  "+fastestGuyTime+"; ]";
	}
}
